/*
 * Holds what the CV chart screen shows: the current window key and nullable keys for the next and
 * previous windows, the date text and standard value, the styled messages, the chart points, the
 * axis range and the guideline band.
 */
package com.meldano.feature.report.presentation.detail.analysis.cv

import com.meldano.feature.report.presentation.detail.composable.chart.line.LineChartPoint
import com.meldano.feature.report.presentation.detail.composable.chart.line.Range
import com.meldano.foundation.retrofit2.adapter.StyledString

data class CvDataUiModel(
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
