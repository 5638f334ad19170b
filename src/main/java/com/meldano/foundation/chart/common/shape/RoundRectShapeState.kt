/*
 * Holds the inputs for drawing a rounded rectangle between two corner offsets with a fill or
 * stroke style, together with the shared ShapeState settings for layout, clipping and clicks.
 */
package com.meldano.foundation.chart.common.shape

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.meldano.foundation.chart.common.extension.toPx

data class RoundRectShapeState(
    val color: Color,
    val topLeft: Offset,
    val bottomRight: Offset,
    val cornerRadius: Float = 15.dp.toPx(),
    val style: DrawStyle = Fill,
    override val zIndex: Float? = null,
    override val canvasSize: DpSize? = null,
    override val canvasTranslate: Offset? = null,
    override val translate: Offset? = null,
    override val clipPath: Path? = null,
    override val clipOp: ClipOp? = null,
    override val onClick: (() -> Unit)? = null
) : ShapeState
