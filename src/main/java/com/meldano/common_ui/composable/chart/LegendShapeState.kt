/*
 * Describes one legend marker: which shape to draw, its size and fill colour.
 */
package com.meldano.common_ui.composable.chart

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.DpSize

data class LegendShapeState(
    val type: LegendShapeType,
    val size: DpSize,
    val color: Color
)
