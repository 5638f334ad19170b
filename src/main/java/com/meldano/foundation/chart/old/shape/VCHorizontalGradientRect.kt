/*
 * Paints an axis-aligned rectangle onto a Compose DrawScope, as a VCShape, with a two-stop
 * left-to-right color gradient, filled or stroked according to style. Two corner points define the
 * rectangle. The gradient is pinned to the rectangle's own horizontal span. canvasSize and
 * translate are passed up to VCShape unchanged, and draw does not read them.
 */
package com.meldano.foundation.chart.old.shape

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.unit.DpSize

import com.meldano.foundation.chart.old.data.VCTranslate

data class VCHorizontalGradientRect(
    val topLeft: Offset,
    val bottomRight: Offset,
    val startColor: Color,
    val endColor: Color,
    val alpha: Float = 1f,
    val style: DrawStyle = Fill,
    override val canvasSize: DpSize,
    override val translate: VCTranslate? = null
) : VCShape(canvasSize, translate = translate) {

    override fun draw(drawScope: DrawScope) {
        with(drawScope) {
            // The gradient's startX and endX match the rectangle's left and right edges, so
            // startColor sits exactly at the left edge and endColor at the right edge. The size
            // comes from the corners: topLeft (10,20) and bottomRight (110,70) give a 100×50
            // rectangle, which assumes bottomRight lies right of and below topLeft.
            drawRect(
                brush = Brush.horizontalGradient(
                    colorStops = *arrayOf(
                        0f to startColor,
                        1f to endColor
                    ),
                    startX = topLeft.x,
                    endX = bottomRight.x
                ),
                topLeft = topLeft,
                size = Size(
                    width = bottomRight.x - topLeft.x,
                    height = bottomRight.y - topLeft.y
                ),
                alpha = alpha,
                style = style
            )
        }
    }
}
