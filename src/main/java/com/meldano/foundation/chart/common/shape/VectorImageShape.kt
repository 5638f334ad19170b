/*
 * Paints the vector image from a VectorImageShapeState into a DrawScope, tinted when a tint color
 * is set, and passes the same state to the Shape base class.
 */
package com.meldano.foundation.chart.common.shape

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope

class VectorImageShape(private val state: VectorImageShapeState) : Shape(state) {
    override fun draw(drawScope: DrawScope) {
        // Shift the origin so the image is drawn centered on state.center, then shift back.
        val top = state.center.x - (state.width / 2f)
        val left = state.center.y - (state.height / 2f)
        // The first argument is the horizontal shift, taken from center.x: a center of (100, 50)
        // with size 40 by 20 shifts the canvas by (80, 40).
        drawScope.drawContext.transform.translate(top, left)
        with(state.vectorPainter) {
            drawScope.draw(
                Size(state.width, state.height),
                colorFilter = state.tintColor?.let { ColorFilter.tint(it) }
            )
        }
        // Without this reverse shift, later drawing on the same DrawScope would stay offset.
        drawScope.drawContext.transform.translate(-top, -left)
    }
}
