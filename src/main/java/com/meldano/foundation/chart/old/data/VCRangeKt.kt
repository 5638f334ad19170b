/*
 * Converts a VCRange into line positions, and picks a band colour for a y value from the state's
 * range bounds.
 */
package com.meldano.foundation.chart.old.data

import androidx.compose.ui.graphics.Color

import com.meldano.foundation.chart.old.VCLineChartState

/**
 * Copies the range's boundaries field by field, in order from the top of the axis to the bottom.
 */
fun VCRange.toLinePosition(): VCLinePosition = VCLinePosition(
    yAxisTopLineY = yAxisTop,
    yAxisVeryHighBottomLineY = yAxisVeryHighBottom,

    yAxisHighTopLineY = yAxisHighTop,
    yAxisHighBottomLineY = yAxisHighBottom,

    yAxisSafetyTopLineY = yAxisSafetyTop,
    yAxisSafetyBottomLineY = yAxisSafetyBottom,

    yAxisLowTopLineY = yAxisLowTop,
    yAxisLowBottomLineY = yAxisLowBottom,

    yAxisVeryLowTopLineY = yAxisVeryLowTop,
    yAxisBottomLineY = yAxisBottom
)

internal fun Int.toRangeLineColor(state: VCLineChartState): Color {
    return when {
        // Branches are checked from the highest band down, so the first bottom bound the value
        // reaches picks the colour; reordering them would hand high values a lower band's colour.
        this.toFloat() >= state.range.yAxisVeryHighBottom -> state.lineChartColors.veryHighLineColor
        this.toFloat() >= state.range.yAxisHighBottom -> state.lineChartColors.highLineColor
        this.toFloat() >= state.range.yAxisSafetyBottom -> state.lineChartColors.safetyLineColor
        this.toFloat() >= state.range.yAxisLowBottom -> state.lineChartColors.lowColor
        // A value below yAxisLowBottom but above yAxisVeryLowTop matches no branch and gets
        // Transparent, for example 60 with bounds of 70 and 54.
        this.toFloat() <= state.range.yAxisVeryLowTop -> state.lineChartColors.veryLowColor
        else -> Color.Transparent
    }
}
