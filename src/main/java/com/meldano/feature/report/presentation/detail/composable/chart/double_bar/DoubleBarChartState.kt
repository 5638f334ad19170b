/*
 * Groups the bar width, the bar gap, and the standard and comparison bars of one chart.
 */
package com.meldano.feature.report.presentation.detail.composable.chart.double_bar

import androidx.compose.ui.unit.Dp

data class DoubleBarChartState(
    val barWidth: Dp,
    val barSpace: Dp,
    val standardBar: DoubleBarElement,
    val comparisonBar: DoubleBarElement,
)
