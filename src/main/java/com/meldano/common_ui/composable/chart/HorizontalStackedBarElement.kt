/*
 * Models one stacked-bar segment whose width is its min-to-max span as a share of base.
 */
package com.meldano.common_ui.composable.chart

import androidx.compose.ui.graphics.Color

data class HorizontalStackedBarElement(
    val base: Float,
    val min: Float,
    val max: Float,
    val color: Color,
    val useSpace: Boolean = true,
    val barName: HorizontalStackedBarName? = null
) {
    /**
     * For example, span 30 of base 100 over width 200 gives 60; zero or negative spans floor at
     * 0.1.
     */
    fun width(totalWidth: Float): Float = (((max - min) * totalWidth) / base).coerceAtLeast(0.1f)
}
