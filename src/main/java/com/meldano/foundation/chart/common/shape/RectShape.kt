/*
 * Draws a rectangle, filled or stroked, on a Compose DrawScope from its RectShapeState.
 */
package com.meldano.foundation.chart.common.shape

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope

internal class RectShape(private val state: RectShapeState) : Shape(state) {
    override fun draw(drawScope: DrawScope) {
        // Size comes from the two corners, e.g. topLeft (10,20) and bottomRight (50,80) give 40 by
        // 60.
        drawScope.drawRect(
            brush = state.brush,
            topLeft = state.topLeft,
            size = Size(
                width = state.bottomRight.x - state.topLeft.x,
                height = state.bottomRight.y - state.topLeft.y,
            ),
            style = state.style
        )
    }
}
