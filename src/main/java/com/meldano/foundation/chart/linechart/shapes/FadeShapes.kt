package com.meldano.foundation.chart.linechart.shapes

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.meldano.foundation.chart.common.extension.toPx
import com.meldano.foundation.chart.common.shape.HorizontalGradientRectShape
import com.meldano.foundation.chart.common.shape.HorizontalGradientRectShapeState
import com.meldano.foundation.chart.common.shape.Shape
import com.meldano.foundation.chart.linechart.LineChartState

/**
 * Creates a list of shapes representing the fade effect on both ends of the chart.
 *
 * @param chartHeight The total height of the chart.
 *
 * @return A list of [Shape] objects for the fade effect in the chart.
 */
internal fun LineChartState.createFadeShapes(
    chartHeight: Dp
): List<Shape> {
    // This always returns exactly two shapes, the left fade and then the right fade, each with a
    // fade width of size.fade.
    val shapes = mutableListOf<Shape>()

    val viewportWidth = size.width.toPx()
    // The margin values are placed straight into Offset next to pixel values, so they are taken to
    // be in pixels.
    val margin = size.margin
    val fade = size.fade.toPx()
    // This height is in Dp. Its pixel value is used as the absolute bottom edge, so both fades
    // reach the bottom of the chart plus its top and bottom margins.
    val padding = chartHeight + size.topMargin + size.bottomMargin
    // Only the right fade is widened by this amount past the right margin. Its DpSize grows by the
    // same amount, so the rectangle and the size stay in step.
    val extra = 1f.dp

    // Create a gradient transparent shape on the left
    shapes.add(
        HorizontalGradientRectShape(
            state = HorizontalGradientRectShapeState(
                startColor = lineChartConfig.backgroundColor,
                endColor = Color.Transparent,
                topLeft = Offset(margin.left, margin.top),
                bottomRight = Offset(margin.left + fade, padding.toPx()),
                canvasSize = DpSize(size.fade, padding)
            )
        )
    )

    // Create a gradient transparent shape on the right
    shapes.add(
        HorizontalGradientRectShape(
            state = HorizontalGradientRectShapeState(
                startColor = Color.Transparent,
                endColor = lineChartConfig.backgroundColor,
                topLeft = Offset(viewportWidth - margin.right - fade, margin.top),
                bottomRight = Offset((viewportWidth - margin.right) + extra.toPx(), padding.toPx()),
                canvasSize = DpSize(size.fade + extra, padding)
            )
        )
    )

    return shapes
}
