/*
 * Bundles the settings for a chart background: an optional base line and a highlighted band drawn
 * with its own line.
 */
package com.meldano.feature.report.presentation.detail.composable.chart

import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/**
 * Line widths are in Dp, while the band's position and height are plain Floats with no unit
 * attached.
 */
data class ChartBackgroundConfig(
    val showBaseLine: Boolean,
    val baseLineColor: Color,
    val baseLineWidth: Dp,
    val highlightingAreaYPos: Float,
    val highlightingAreaHeight: Float,
    val highlightingAreaColor: Color,
    val highlightingLineColor: Color,
    val highlightingLineWidth: Dp,
    val highlightingLineAlignment: Alignment.Vertical
)
