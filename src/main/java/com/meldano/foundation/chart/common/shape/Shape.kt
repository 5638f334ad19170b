/*
 * Turns a ShapeState into a composable. Shape delegates every ShapeState property to its state,
 * and ShapeWithInteraction applies the non-null ones to a Spacer's modifiers. Subclasses only
 * implement draw, which runs inside the optional translation and clip.
 */
package com.meldano.foundation.chart.common.shape

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.zIndex

abstract class Shape(
    private val state: ShapeState
) : ShapeState by state {
    /**
     * The scope it receives is already translated and clipped, so drawing coordinates are relative
     * to translate.
     */
    protected abstract fun draw(drawScope: DrawScope)

    // Draws the shape clipped to clipPath when one is set, otherwise unclipped.
    private fun DrawScope.drawClipPath() = clipPath?.let {
        clipPath(it, clipOp = clipOp ?: ClipOp.Intersect, block = { draw(this) })
    } ?: draw(this)

    @Composable
    fun ShapeWithInteraction() {
        // Each run step leaves the modifier unchanged when its property is null.
        Spacer(Modifier
            .run { zIndex?.let { zIndex(it) } ?: this }
            .run { canvasSize?.let { size(it) } ?: this }
            .run { canvasTranslate?.let { graphicsLayer { it.let { translationX = it.x; translationY = it.y } } } ?: this }
            .run { onClick?.let { clickable(onClick = it) } ?: this }
            .drawBehind {
                // The clip is applied inside the translation, so clipPath is placed in translated
                // coordinates.
                translate?.let {
                    translate(it.x, it.y) {
                        drawClipPath()
                    }
                } ?: drawClipPath()
            }
        )
    }
}
