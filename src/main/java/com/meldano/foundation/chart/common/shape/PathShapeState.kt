/*
 * Holds everything PathShape needs to draw one path, plus the ShapeState fields handed to the
 * Shape base class; as a data class, its instances compare and copy by value.
 */
package com.meldano.foundation.chart.common.shape

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.meldano.foundation.chart.common.extension.toPx

/**
 * The stroke defaults give a line with round caps and round joins, 1.dp wide converted to pixels
 * when the instance is created; every ShapeState field defaults to null.
 */
data class PathShapeState(
    val path: Path,
    val brush: Brush,
    val style: DrawStyle? = null,
    val strokeWidth: Float = 1.dp.toPx(),
    val cap: StrokeCap = StrokeCap.Round,
    val join: StrokeJoin = StrokeJoin.Round,
    override val zIndex: Float? = null,
    override val canvasSize: DpSize? = null,
    override val canvasTranslate: Offset? = null,
    override val translate: Offset? = null,
    override val clipPath: Path? = null,
    override val clipOp: ClipOp? = null,
    override val onClick: (() -> Unit)? = null
) : ShapeState
