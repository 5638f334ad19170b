/*
 * Holds what the mean chart screen renders: the current, next and previous end values (the last
 * two nullable), message lines, chart points, and the value-axis and guideline ranges.
 */
package com.meldano.feature.report.presentation.detail.analysis.mean

import com.meldano.feature.report.presentation.detail.composable.chart.line.LineChartPoint
import com.meldano.feature.report.presentation.detail.composable.chart.line.Range
import com.meldano.foundation.retrofit2.adapter.StyledString

data class MeanDataUiModel(
    val currentEndAt: String,
    val nextEndAt: String?,
    val prevEndAt: String?,
    val date: String,
    val standard: Float,
    val messages: List<List<StyledString>>,
    val points: List<LineChartPoint>,
    val valueRange: Range,
    val guideline: Range
)
