/*
 * Carries one horizontal bar chart entry through Moshi JSON: a value and reference, start and end
 * colours and texts, and a type.
 */
package com.meldano.feature.report.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HorizontalBarChartData(
    val reference: Float,
    val value: Float,
    val startColor: String,
    val endColor: String,
    val startText: String,
    val endText: String,
    val type: String,
)
