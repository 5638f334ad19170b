/*
 * Carries one page of GMI analysis for display: paging markers, a date label, chart points with
 * their value range, and message groups.
 */
package com.meldano.feature.report.presentation.detail.analysis.gmi

import com.meldano.feature.report.presentation.detail.composable.chart.line.LineChartPoint
import com.meldano.feature.report.presentation.detail.composable.chart.line.Range
import com.meldano.foundation.retrofit2.adapter.StyledString

data class GmiDataUiModel(
    val currentEndAt: String,
    val nextEndAt: String?,
    val prevEndAt: String?,
    val date: String,
    val messages: List<List<StyledString>>,
    val points: List<LineChartPoint>,
    val valueRange: Range
)
