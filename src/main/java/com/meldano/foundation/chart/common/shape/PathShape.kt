/*
 * Draws the state's path with its brush into whatever DrawScope the caller passes to draw.
 */
package com.meldano.foundation.chart.common.shape

import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke

class PathShape(private val state: PathShapeState) : Shape(state) {
    override fun draw(drawScope: DrawScope) {
        with(drawScope) {
            // A non-null style takes precedence, so strokeWidth, cap and join only take effect
            // when style is null.
            drawPath(
                state.path,
                state.brush,
                style = state.style ?: Stroke(
                    width = state.strokeWidth,
                    miter = Stroke.DefaultMiter,
                    cap = state.cap,
                    join = state.join
                )
            )
        }
    }
}
