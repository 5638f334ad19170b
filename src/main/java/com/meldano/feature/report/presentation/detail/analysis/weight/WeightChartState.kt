/*
 * Holds one weight line chart's data, keyed by type; isSelected is a var, so it can change in
 * place without copying.
 */
package com.meldano.feature.report.presentation.detail.analysis.weight

import com.meldano.feature.report.presentation.detail.composable.chart.line.LineChartPoint
import com.meldano.feature.report.presentation.detail.composable.chart.line.Range

data class WeightChartState(
    val type: String,
    val title: String,
    var isSelected: Boolean,
    val points: List<LineChartPoint>,
    val valueRange: Range
)
