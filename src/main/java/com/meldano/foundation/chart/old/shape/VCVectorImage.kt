/*
 * Draws a vector painter as a canvas shape centered on a given point, sized by a width and height
 * that default to the painter's intrinsic size, and tinted when a color is given. The draw method
 * shifts the canvas so the painter's top-left corner sits at the computed corner, paints, then
 * shifts back.
 */
package com.meldano.foundation.chart.old.shape

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.vector.VectorPainter
import androidx.compose.ui.unit.DpSize

import com.meldano.foundation.chart.old.data.VCTranslate

data class VCVectorImage(
    val vectorPainter: VectorPainter,
    val center: Offset, // canvas
    val width: Float = vectorPainter.intrinsicSize.width,
    val height: Float = vectorPainter.intrinsicSize.height,
    val tintColor: Color? = null,
    override val canvasSize: DpSize,
    override val canvasTranslate: VCTranslate? = null,
    override val translate: VCTranslate? = null,
    override val clipRect: Rect? = null,
    override val onClick: (() -> Unit)? = null
) : VCShape(canvasSize, canvasTranslate, translate, clipRect, onClick = onClick) {

    override fun draw(drawScope: DrawScope) = with(drawScope) {
        // The top-left corner comes from the center: center (100, 50) with width 40 and height 20
        // gives dx 80 and dy 40, so the image covers x 80..120 and y 40..60.
        val dx = center.x - (width / 2)
        val dy = center.y - (height / 2)

        this.drawContext.transform.translate(dx, dy)

        with(vectorPainter) {
            drawScope.draw(
                size = Size(width, height),
                colorFilter = tintColor?.let { ColorFilter.tint(it) },
            )
        }

        // This undoes the translate above; without it, every later draw in this scope would be
        // displaced by (dx, dy).
        this.drawContext.transform.translate(-dx, -dy)
    }
}
