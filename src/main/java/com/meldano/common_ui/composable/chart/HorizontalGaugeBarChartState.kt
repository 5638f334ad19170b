/*
 * Bundles a gauge with bar height, background, highlight colors and an optional highlight range.
 */
package com.meldano.common_ui.composable.chart

import androidx.compose.ui.graphics.Color

data class HorizontalGaugeBarChartState(
    val gauge: Gauge,
    val barHeight: Float,
    val backgroundBarColor: Color,
    val highlightRange: Range?,
    val highlightColor: Color,
    val highlightLineColor: Color
)
