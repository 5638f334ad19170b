/*
 * Draws a multiline string on the native canvas, splitting it on the system line separator and
 * stacking each piece below the previous one.
 */
package com.meldano.foundation.chart.common.shape

import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas

internal class MultilineTextShape(private val state: MultilineTextShapeState) : Shape(state) {

    override fun draw(drawScope: DrawScope) {
        // y is the drawText baseline, so the first line's baseline sits at position.y and text
        // above it extends upward.
        var y = state.position.y

        state.text.split(System.lineSeparator()).forEach {
            drawScope.drawContext.canvas.nativeCanvas.drawText(
                it,
                state.position.x,
                y,
                state.paint
            )
            // ascent() is negative, so negating it and adding descent() gives a positive line
            // height; e.g. ascent -20 and descent 5 move y down 25.
            y += (-state.paint.ascent()) + state.paint.descent()
        }
    }
}
