/*
 * Holds the immutable data needed to draw one circle: color, radius, center, draw style and an
 * optional outline. It also carries the ShapeState properties, and CircleShape reads all of its
 * values when drawing.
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
 * A null strokeWidth means no outline is drawn. strokeColor is read only when strokeWidth is set,
 * and defaults to black when left null. The one style applies to both the outline and the main
 * circle.
 */
data class CircleShapeState(
    val color: Color,
    val radius: Float,
    val center: Offset,
    val strokeWidth: Float? = null,
    val strokeColor: Color? = null,
    val style: DrawStyle = Fill,
    override val zIndex: Float? = null,
    override val canvasSize: DpSize? = null,
    override val canvasTranslate: Offset? = null,
    override val translate: Offset? = null,
    override val clipPath: Path? = null,
    override val clipOp: ClipOp? = null,
    override val onClick: (() -> Unit)? = null
) : ShapeState
