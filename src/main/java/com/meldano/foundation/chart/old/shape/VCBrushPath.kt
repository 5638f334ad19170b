/*
 * Holds a Compose Path with the Brush and stroke options used to paint it, and passes canvas size,
 * translation, clip rect and clip op to the VCShape constructor. draw paints the path into
 * whatever DrawScope it is given.
 */
package com.meldano.foundation.chart.old.shape

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.DpSize

import com.meldano.foundation.chart.old.data.VCTranslate

/**
 * strokeWidth must be given even when style is set, because it is read only when style is null.
 * Unlike VCCircle, this shape forwards clipOp but no canvasTranslate or onClick.
 */
data class VCBrushPath(
    val path: Path,
    val brush: Brush,
    val style: DrawStyle? = null,
    val blendMode: BlendMode? = null,
    val strokeWidth: Float,
    val cap: StrokeCap = StrokeCap.Round,
    val join: StrokeJoin = StrokeJoin.Round,
    override val canvasSize: DpSize,
    override val translate: VCTranslate? = null,
    override val clipRect: Rect? = null,
    override val clipOp: ClipOp? = null,
) : VCShape(
    canvasSize,
    translate = translate,
    clipRect = clipRect,
    clipOp = clipOp,
) {

    /**
     * A null blendMode falls back to DrawScope.DefaultBlendMode. With style = Fill, strokeWidth,
     * cap and join are ignored.
     */
    override fun draw(drawScope: DrawScope) {
        // style 이 없으면 strokeWidth, cap, join 으로 만든 Stroke 를 쓴다
        drawScope.drawPath(
            path, brush,
            style = style ?: Stroke(strokeWidth, cap = cap, join = join),
            blendMode = blendMode ?: DrawScope.DefaultBlendMode
        )
    }
}
