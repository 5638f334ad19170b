package com.meldano.foundation.chart.old.shape

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.unit.DpSize

import com.meldano.foundation.chart.old.data.VCTranslate

/**
 * [topLeft]부터 [bottomRight]까지의 사각형을 그리는 모양 객체
 *
 * - [canvasSize] 지정된 너비와 높이를 가진 가상 캔버스 크기를 지정
 * - [canvasTranslate] 가상 캔버스의 위치를 설정. 기본값 null
 * - [translate] 사각형 객체의 위치 이동 값. 기본값 null
 */
data class VCRect(
    val topLeft: Offset,
    val bottomRight: Offset,
    val color: Color,
    val alpha: Float = 1f,
    val style: DrawStyle = Fill,
    override val canvasSize: DpSize,
    override val canvasTranslate: VCTranslate? = null,
    override val translate: VCTranslate? = null
) : VCShape(
    canvasSize = canvasSize,
    canvasTranslate = canvasTranslate,
    translate = translate
) {

    override fun draw(drawScope: DrawScope) {
        // Width and height are the corner differences, e.g. topLeft (10, 20) and bottomRight (50,
        // 80) give Size(40, 60).
        val rectSize = Size(bottomRight.x - topLeft.x, bottomRight.y - topLeft.y)
        // alpha scales the whole shape on top of the color's own alpha. The rectangle is filled
        // unless a Stroke style is passed.
        drawScope.drawRect(
            color = color,
            topLeft = topLeft,
            size = rectSize,
            alpha = alpha,
            style = style
        )
    }
}
