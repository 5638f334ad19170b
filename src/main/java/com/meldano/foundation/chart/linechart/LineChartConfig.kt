/*
 * Holds the sizes, colors and switches a line chart reads when drawing. Default sizes are written
 * in Dp and turned into pixel Floats by toPx when an instance is built; every default color is
 * white. Being a data class, callers can change single values through copy().
 */
package com.meldano.foundation.chart.linechart

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import com.meldano.foundation.chart.common.extension.toFixedSp
import com.meldano.foundation.chart.common.extension.toPx

/**
 * Overridden size values are stored as given with no conversion, so they must already be in
 * pixels. The guideline dash pattern draws 5.5 on and 9.5 off.
 */
data class LineChartConfig(
    val lineStrokeWidth: Float = Dp(3F).toPx(),
    val recordHeight: Float = Dp(32F).toPx(),
    val recordCircleRadius: Float = Dp(15F).toPx(),
    val recordIconSize: Float = Dp(24F).toPx(),
    val yValueCircleRadius: Float = Dp(3F).toPx(),

    val backgroundColor: Color = Color.White,
    val selectedCircleRadius: Float = Dp(4F).toPx(),
    val selectedCircleStrokeWidth: Float = Dp(2F).toPx(),
    val selectedCircleStrokeColor: Color = Color.White,
    val selectedTimeColor: Color = Color.White,
    val selectedLineColor: Color = Color.White,
    val selectedRecordCircleColor: Color = Color.White,
    val selectedRecordIconColor: Color = Color.White,
    val unselectedRecordIconColor: Color = Color.White,
    val unselectedRecordLineColor: Color = Color.White,
    val unselectedRecordYValueColor: Color = Color.White,
    val valuesColor: Color = Color.White,
    val valuesLineColor: Color = Color.White,
    val dividerLineColor: Color = Color.White,
    val midnightDividerLineColor: Color = Color.White,
    val guidelineTopColor: Color = Color.White,
    val guidelineBottomColor: Color = Color.White,
    val guidelinePathEffect: PathEffect = PathEffect.dashPathEffect(floatArrayOf(5.5F, 9.5F)),

    val isBaseAreaEnabled: Boolean = true,
    val isLineAreaEnabled: Boolean = true,

    val defaultScrollEnabled: Boolean = true,
) {
    /**
     * These getters run toFixedSp again on each read rather than storing the result.
     */
    val fixedSp48: TextUnit get() = 48.dp.toFixedSp()
    val fixedSp60: TextUnit get() = 60.dp.toFixedSp()
}
