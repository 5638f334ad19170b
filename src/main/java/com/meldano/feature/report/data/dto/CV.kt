/*
 * Holds an optional float reading paired with a required LocalDate.
 */
package com.meldano.feature.report.data.dto

import com.squareup.moshi.JsonClass
import java.time.LocalDate

@JsonClass(generateAdapter = true)
data class CV(
    val value: Float?,
    val date: LocalDate
)
