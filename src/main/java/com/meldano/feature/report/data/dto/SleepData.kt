/*
 * Titled series with a Float standard and a list of DetailAnalysisValue entries.
 */
package com.meldano.feature.report.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SleepData(
    val title: String,
    val standard: Float,
    val values: List<DetailAnalysisValue>
)
