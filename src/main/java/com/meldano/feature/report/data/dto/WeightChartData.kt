/*
 * Describes one selectable weight chart series with its type, title, selection flag and values.
 */
package com.meldano.feature.report.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WeightChartData(
    val type: String,
    val title: String,
    val isSelected: Boolean,
    val values: List<DetailAnalysisValue>,
)
