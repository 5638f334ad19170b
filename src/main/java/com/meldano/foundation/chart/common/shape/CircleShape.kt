/*
 * Draws a circle from a CircleShapeState onto a Compose DrawScope, with an optional outline drawn
 * first.
 */
package com.meldano.foundation.chart.common.shape

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

internal class CircleShape(
    private val state: CircleShapeState
) : Shape(state) {

    override fun draw(drawScope: DrawScope) = with(drawScope) {
        // The outline is drawn as a larger circle behind the main one
        state.strokeWidth?.let { strokeWidth ->
            drawCircle(
                color = state.strokeColor ?: Color.Black,
                radius = state.radius + strokeWidth,
                center = state.center,
                style = state.style
            )
        }

        // The main circle is drawn after the outline so it paints over it; with Fill, radius 10
        // and strokeWidth 2 leave a visible 2-pixel band of stroke color.
        drawCircle(
            color = state.color,
            radius = state.radius,
            center = state.center,
            style = state.style
        )
    }
}
