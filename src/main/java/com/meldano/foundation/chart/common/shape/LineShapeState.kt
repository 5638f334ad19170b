package com.meldano.foundation.chart.common.shape

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.meldano.foundation.chart.common.extension.toPx

/**
 * 선 정의 데이터 클래스.
 */
internal data class LineShapeState(
    val color: Color,
    val start: Offset,
    val end: Offset,
    val strokeWidth: Float = 1.dp.toPx(),
    val cap: StrokeCap = StrokeCap.Square,
    val pathEffect: PathEffect? = null,
    val blendMode: BlendMode? = null,
    override val zIndex: Float? = null,
    override val canvasSize: DpSize? = null,
    override val canvasTranslate: Offset? = null,
    override val translate: Offset? = null,
    override val clipPath: Path? = null,
    override val clipOp: ClipOp? = null,
    override val onClick: (() -> Unit)? = null,
) : ShapeState
