/*
 * Draws one solid-colour circle of the given radius around center, filled unless another DrawStyle
 * is passed. Canvas size, canvas translation, translation, clip rect and click handler go to the
 * VCShape constructor.
 */
package com.meldano.foundation.chart.old.shape

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.unit.DpSize

import com.meldano.foundation.chart.old.data.VCTranslate

/**
 * [VCCircle] 차트에 원을 그리는 Shape
 */
data class VCCircle(
    val radius: Float,
    val center: Offset,
    val color: Color,
    val style: DrawStyle = Fill,
    override val canvasSize: DpSize,
    override val canvasTranslate: VCTranslate? = null,
    override val translate: VCTranslate? = null,
    override val clipRect: Rect? = null,
    override val onClick: (() -> Unit)? = null,
) : VCShape(
    canvasSize = canvasSize,
    canvasTranslate = canvasTranslate,
    translate = translate,
    clipRect = clipRect,
    onClick = onClick
) {
    /**
     * Values reach drawCircle unchanged, in the DrawScope's pixel units. Passing style =
     * Stroke(4f) draws a 4-pixel outline instead of a filled disc.
     */
    override fun draw(drawScope: DrawScope) {
        // No blend mode is passed, so drawCircle's default blend mode applies.
        drawScope.drawCircle(
            color = color,
            radius = radius,
            center = center,
            style = style
        )
    }
}
