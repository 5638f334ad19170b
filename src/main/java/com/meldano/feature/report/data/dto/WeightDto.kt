/*
 * Response model for a weight report: three strings are required, nextEndAt and prevEndAt may be
 * null, and the charts list is required.
 */
package com.meldano.feature.report.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WeightDto(
    val currentEndAt: String,
    val nextEndAt: String?,
    val prevEndAt: String?,
    val date: String,
    val averageCharts: List<WeightChartData>,
    val meanWeightGlucose: MeanWeightGlucose?,
    val weightAnalysisMessageBox: AnalysisMessageBox?,
    val bodyCompositionAndGlucoseAnalysisMessageBox: Message?
)
