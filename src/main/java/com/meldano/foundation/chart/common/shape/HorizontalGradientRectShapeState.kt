/*
 * Holds the corner points, two end colors and draw style of a rectangle shaded horizontally from
 * startColor to endColor, plus the ShapeState fields for layering, canvas sizing and translation,
 * clipping and click, which all default to null.
 */
package com.meldano.foundation.chart.common.shape

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.unit.DpSize

/**
 * The rectangle spans topLeft to bottomRight, and style defaults to Fill unless a stroke style is
 * passed.
 */
data class HorizontalGradientRectShapeState(
    val topLeft: Offset,
    val bottomRight: Offset,
    val startColor: Color,
    val endColor: Color,
    val style: DrawStyle = Fill,
    override val zIndex: Float? = null,
    override val canvasSize: DpSize? = null,
    override val canvasTranslate: Offset? = null,
    override val translate: Offset? = null,
    override val clipPath: Path? = null,
    override val clipOp: ClipOp? = null,
    override val onClick: (() -> Unit)? = null,
): ShapeState
