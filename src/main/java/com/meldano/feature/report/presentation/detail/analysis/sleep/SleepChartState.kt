/*
 * Carries the display data for one sleep chart, whose bars are vertically stacked.
 */
package com.meldano.feature.report.presentation.detail.analysis.sleep

import com.meldano.feature.report.presentation.detail.composable.chart.bar.VerticalStackedBar

data class SleepChartState(
    val title: String,
    val footNoteText: String?,
    val highlightRatio: Float,
    val elements: List<VerticalStackedBar>,
)
