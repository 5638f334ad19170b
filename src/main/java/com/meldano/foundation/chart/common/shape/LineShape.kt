/*
 * Draws one straight segment by passing every field of a LineShapeState to DrawScope.drawLine.
 */
package com.meldano.foundation.chart.common.shape

import androidx.compose.ui.graphics.drawscope.DrawScope

/**
 * Keeps its own typed reference to the state so draw can read line-specific fields.
 */
internal class LineShape(private val state: LineShapeState): Shape(state) {

    override fun draw(drawScope: DrawScope) {
        drawScope.drawLine(
            color = state.color,
            start = state.start,
            end = state.end,
            strokeWidth = state.strokeWidth,
            cap = state.cap,
            pathEffect = state.pathEffect,
            blendMode = state.blendMode ?: DrawScope.DefaultBlendMode
        )
    }
}
