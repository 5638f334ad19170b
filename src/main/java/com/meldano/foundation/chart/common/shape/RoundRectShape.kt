/*
 * Draws a rounded rectangle from a RoundRectShapeState with a solid color instead of a brush,
 * sizing it from the two corner offsets.
 */
package com.meldano.foundation.chart.common.shape

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope

internal class RoundRectShape(private val state: RoundRectShapeState) : Shape(state) {
    override fun draw(drawScope: DrawScope) {
        drawScope.drawRoundRect(
            color = state.color,
            topLeft = state.topLeft,
            size = Size(
                width = state.bottomRight.x - state.topLeft.x,
                height = state.bottomRight.y - state.topLeft.y,
            ),
            cornerRadius = CornerRadius(x = state.cornerRadius),
            style = state.style
        )
    }
}
