/*
 * Draws one straight segment between two points on a Compose DrawScope, as a VCShape. Stroke
 * width, cap, an optional path effect and an optional blend mode control how it looks. canvasSize
 * and translate go up to VCShape, and draw does not read them.
 */
package com.meldano.foundation.chart.old.shape

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.DpSize

import com.meldano.foundation.chart.old.data.VCTranslate

data class VCLine(
    val start: Offset,
    val end: Offset,
    val color: Color,
    val blendMode: BlendMode? = null,
    val strokeWidth: Float,
    val cap: StrokeCap = StrokeCap.Round,
    val pathEffect: PathEffect? = null,
    override val canvasSize: DpSize,
    override val translate: VCTranslate? = null
) : VCShape(canvasSize, translate = translate) {

    override fun draw(drawScope: DrawScope) {
        with(drawScope) {
            // A null blendMode falls back to DrawScope.DefaultBlendMode. With the default round
            // cap, each end extends past start and end by half the stroke width, so a strokeWidth
            // of 4 adds 2 pixels at each end.
            drawLine(
                color = color,
                start = start,
                end = end,
                strokeWidth = strokeWidth,
                cap = cap,
                pathEffect = pathEffect,
                blendMode = blendMode ?: DrawScope.DefaultBlendMode
            )
        }
    }
}
