/*
 * Pixel top and bottom of a colored band.
 */
package com.meldano.foundation.chart.common

import androidx.compose.ui.graphics.Color

data class Position(
    val top: Float,
    val bottom: Float,
    val lineColor: Color,
    val areaColor: Color,
    val isBase: Boolean,
)
