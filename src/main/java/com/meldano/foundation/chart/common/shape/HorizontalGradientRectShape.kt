/*
 * Fills a rectangle, given by its top-left and bottom-right corners, with a two-color
 * left-to-right gradient taken from HorizontalGradientRectShapeState.
 */
package com.meldano.foundation.chart.common.shape

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.DrawScope

internal class HorizontalGradientRectShape(
    private val state: HorizontalGradientRectShapeState
) : Shape(state) {

    override fun draw(drawScope: DrawScope) = with(drawScope) {
        // The gradient's startX and endX match the rectangle's left and right edges, so startColor
        // sits exactly at the left edge and endColor at the right. For example, topLeft (10,20)
        // and bottomRight (50,60) give a 40×40 size.
        drawRect(
            brush = Brush.horizontalGradient(
                colorStops = *arrayOf(
                    0f to state.startColor,
                    1f to state.endColor
                ),
                startX = state.topLeft.x,
                endX = state.bottomRight.x
            ),
            topLeft = state.topLeft,
            size = Size(
                width = state.bottomRight.x - state.topLeft.x,
                height = state.bottomRight.y - state.topLeft.y
            ),
            style = state.style
        )
    }
}
