/*
 * Converts a value band into pixel coordinates for drawing.
 */
package com.meldano.foundation.chart.common

import androidx.compose.ui.graphics.Color

data class Range(
    val max: Int,
    val min: Int,
    val lineColor: Color,
    val areaColor: Color,
    val isBase: Boolean = false,
) {
    /**
     * Canvas y grows downward, so max yields top; e.g. height 100, yStep 2, yAxisBottom 10, max 30
     * gives top 60.
     */
    fun toPosition(height: Float, yStep: Float, yAxisBottom: Float): Position {
        return Position(
            top = height - (max - yAxisBottom) * yStep,
            bottom = height - (min - yAxisBottom) * yStep,
            lineColor = lineColor,
            areaColor = areaColor,
            isBase = isBase,
        )
    }
}
