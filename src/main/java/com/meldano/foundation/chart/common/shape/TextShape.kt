/*
 * Draws the state's text on the platform canvas at its position with its paint, while Shape
 * handles layout, clipping and clicks.
 */
package com.meldano.foundation.chart.common.shape

import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas

class TextShape(
    private val state: TextShapeState
) : Shape(state) {
    override fun draw(drawScope: DrawScope) {
        drawScope.drawIntoCanvas {
            it.nativeCanvas.drawText(state.text, state.position.x, state.position.y, state.paint)
        }
    }
}
