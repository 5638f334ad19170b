/*
 * Holds what a rectangle drawing needs: a brush, two corner offsets and a style defaulting to
 * Fill, with every ShapeState member defaulting to null.
 */
package com.meldano.foundation.chart.common.shape

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.unit.DpSize

/**
 * As a data class it gets equals, hashCode and copy over these fields, so a moved corner is one
 * copy call.
 */
data class RectShapeState(
    val brush: Brush,
    val topLeft: Offset,
    val bottomRight: Offset,
    val style: DrawStyle = Fill,
    override val zIndex: Float? = null,
    override val canvasSize: DpSize? = null,
    override val canvasTranslate: Offset? = null,
    override val translate: Offset? = null,
    override val clipPath: Path? = null,
    override val clipOp: ClipOp? = null,
    override val onClick: (() -> Unit)? = null,
) : ShapeState
