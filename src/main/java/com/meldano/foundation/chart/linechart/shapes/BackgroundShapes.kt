package com.meldano.foundation.chart.linechart.shapes

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import com.meldano.foundation.chart.common.extension.toDp
import com.meldano.foundation.chart.common.extension.toPx
import com.meldano.foundation.chart.common.shape.RectShape
import com.meldano.foundation.chart.common.shape.RectShapeState
import com.meldano.foundation.chart.common.shape.Shape

/**
 * Creates a background shape for the chart.
 *
 * @param viewportWidth The width of the viewport.
 * @param chartHeight The total height of the chart.
 * @param baseAreaShaderBrush The shader brush for the base area of the chart.
 *
 * @return A [Shape] representing the background of the chart.
 */
internal fun createBackgroundShape(
    viewportWidth: Float,
    chartHeight: Dp,
    baseAreaShaderBrush: ShaderBrush
): Shape {
    // Create a rectangular shape for the background with the specified shader brush, size, and position.
    return RectShape(
        state = RectShapeState(
            brush = baseAreaShaderBrush,
            topLeft = Offset.Zero,
            bottomRight = Offset(viewportWidth, chartHeight.toPx()),
            canvasSize = DpSize(viewportWidth.toDp(), chartHeight)
        )
    )
}
