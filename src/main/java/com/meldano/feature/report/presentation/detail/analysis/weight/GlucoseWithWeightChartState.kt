/*
 * Holds the immutable input for one glucose-with-weight line chart: its title, a standard value,
 * the value range, the guide-line range and the points.
 */
package com.meldano.feature.report.presentation.detail.analysis.weight

import com.meldano.feature.report.presentation.detail.composable.chart.line.LineChartPoint
import com.meldano.feature.report.presentation.detail.composable.chart.line.Range

data class GlucoseWithWeightChartState(
    val title: String,
    val standard: Float,
    val valueRange: Range,
    val guideLine: Range,
    val points: List<LineChartPoint>
)
