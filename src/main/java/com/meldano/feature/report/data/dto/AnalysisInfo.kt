/*
 * Holds one analysis reading: a numeric value with its unit and colour, plus an optional trend and
 * glucose value.
 */
package com.meldano.feature.report.data.dto

import com.meldano.global.data.model.OptionalGlucoseValue
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AnalysisInfo(
    val value: Float,
    val unit: String,
    val trend: String?,
    val color: String,
    val glucoseValue: OptionalGlucoseValue?,
)
