/*
 * Holds one reading: a float value, its timestamp and its ordinal position.
 */
package com.meldano.feature.report.data.dto

import com.squareup.moshi.JsonClass
import java.time.LocalDateTime

@JsonClass(generateAdapter = true)
data class Gmi(
    val value: Float,
    val date: LocalDateTime,
    val ordinalNumber: Int
)
