package com.meldano.foundation.chart.old.shape

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.DpSize

import com.meldano.foundation.chart.old.data.VCTranslate

/**
 * 경로를 그리는 모양 객체
 *
 * - [canvasSize] 지정된 너비와 높이를 가진 가상 캔버스 크기를 지정
 * - [translate] 경로 객체의 위치 이동 값. 기본값 null
 * - [style] null인 경우 [strokeWidth], [cap], [join]으로 만든 Stroke로 그림
 */
data class VCPath(
    val path: Path,
    val color: Color,
    val style: DrawStyle? = null,
    val blendMode: BlendMode? = null,
    val strokeWidth: Float,
    val cap: StrokeCap = StrokeCap.Round,
    val join: StrokeJoin = StrokeJoin.Round,
    override val canvasSize: DpSize,
    override val translate: VCTranslate? = null,
    override val clipRect: Rect? = null,
) : VCShape(
    canvasSize = canvasSize,
    translate = translate,
    clipRect = clipRect,
) {

    override fun draw(drawScope: DrawScope) {
        // When style is null, the path is outlined with a Stroke built from strokeWidth, cap and
        // join. A non-null style such as Fill is used as given, and those three values are then
        // ignored.
        val drawStyle = style ?: Stroke(
            width = strokeWidth,
            cap = cap,
            join = join
        )
        // A null blendMode falls back to DrawScope.DefaultBlendMode.
        drawScope.drawPath(
            path = path,
            color = color,
            style = drawStyle,
            blendMode = blendMode ?: DrawScope.DefaultBlendMode
        )
    }
}
