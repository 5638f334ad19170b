/*
 * Draws a list of offsets as separate dots, all sharing the brush and stroke width taken from a
 * PointsShapeState.
 */
package com.meldano.foundation.chart.common.shape

import androidx.compose.ui.graphics.PointMode
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope

class PointsShape(private val state: PointsShapeState) : Shape(state) {
    override fun draw(drawScope: DrawScope) {
        with(drawScope) {
            // With PointMode.Points and a round cap, each offset becomes a filled circle whose
            // diameter is strokeWidth.
            drawPoints(
                points = state.points,
                pointMode = PointMode.Points,
                brush = state.brush,
                strokeWidth = state.strokeWidth,
                cap = StrokeCap.Round
            )
        }
    }
}
