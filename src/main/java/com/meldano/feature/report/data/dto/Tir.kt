/*
 * Holds time-in-range values for one date across five bands, from very high to very low; any of
 * these values may be null.
 */
package com.meldano.feature.report.data.dto

import com.squareup.moshi.JsonClass
import java.time.LocalDate

@JsonClass(generateAdapter = true)
data class Tir(
    val timeInVeryHigh: Float?,
    val timeInHigh: Float?,
    val timeInTargetRange: Float?,
    val timeInLow: Float?,
    val timeInVeryLow: Float?,
    val date: LocalDate,
)
