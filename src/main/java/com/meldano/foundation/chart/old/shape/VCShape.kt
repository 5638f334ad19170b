/*
 * Base for chart shapes that each draw into a fixed-size Compose Spacer: canvasTranslate shifts
 * the whole layer, onClick adds tap detection, and at draw time an inner offset and an optional
 * clip surround the subclass's draw. Control runs Shape, then drawWithCache, then drawClipRect,
 * then draw, and each transform is undone afterwards.
 */
package com.meldano.foundation.chart.old.shape

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.DpSize
import com.meldano.foundation.chart.old.data.VCTranslate

abstract class VCShape(
    open val canvasSize: DpSize,
    open val canvasTranslate: VCTranslate? = null,
    open val translate: VCTranslate? = null,
    open val clipRect: Rect? = null,
    open val clipOp: ClipOp? = null,
    open val onClick: (() -> Unit)? = null,
) {

    /**
     * Without a clipRect the subclass draws directly; with one, the canvas is saved, clipped,
     * drawn and restored so the clip ends with this shape.
     */
    internal fun drawClipRect(drawScope: DrawScope) {
        clipRect?.let { clipRect ->
            val topLeftX = clipRect.topLeft.x
            val topLeftY = clipRect.topLeft.y
            val bottomRightX = clipRect.bottomRight.x
            val bottomRightY = clipRect.bottomRight.y

            // A null clipOp defaults to Intersect, keeping only what falls inside the rectangle.
            val op = clipOp ?: ClipOp.Intersect
            with(drawScope.drawContext) {
                val contextSize = this.size
                this.canvas.save()
                this.transform.clipRect(
                    top = topLeftY, bottom = bottomRightY, left = topLeftX, right = bottomRightX, clipOp = op
                )
                draw(drawScope)
                this.canvas.restore()
                // Puts back the size read before clipping, so later drawing sees the same size.
                this.size = contextSize
            }
        } ?: draw(drawScope)
    }

    @Composable
    fun Shape() {
        val canvasSizeModifier = Modifier.size(canvasSize)
        // This offset moves the whole layer, tap area included, while translate only shifts the
        // drawing.
        val graphicsLayerModifier = canvasTranslate?.let { canvasTranslate ->
            canvasSizeModifier.graphicsLayer {
                translationX = canvasTranslate.left
                translationY = canvasTranslate.top
            }
        } ?: canvasSizeModifier
        val modifier = onClick?.let { onClick ->
            graphicsLayerModifier.pointerInput(Unit) {
                detectTapGestures(onTap = { onClick() })
            }
        } ?: graphicsLayerModifier

        Spacer(modifier = modifier.drawWithCache {
            onDrawBehind {
                translate?.let { translate ->
                    val left = translate.left
                    val top = translate.top

                    // Undone right after drawing: an offset of (10, 5) is reversed with (-10, -5),
                    // leaving the scope as found.
                    drawContext.transform.translate(left = left, top = top)
                    drawClipRect(this)
                    drawContext.transform.translate(left = -left, top = -top)
                } ?: drawClipRect(this)
            }
        })
    }

    protected abstract fun draw(drawScope: DrawScope)

}
