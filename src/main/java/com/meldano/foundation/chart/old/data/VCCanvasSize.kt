/*
 * Pairs raw width and height floats with a Dp size for a chart canvas.
 */
package com.meldano.foundation.chart.old.data

import androidx.compose.ui.unit.DpSize

data class VCCanvasSize(
    val width: Float,
    val height: Float,
    val size: DpSize,
)
