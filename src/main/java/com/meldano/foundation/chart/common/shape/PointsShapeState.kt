/*
 * Describes the dots PointsShape draws, along with the ShapeState fields passed up to the Shape
 * base class.
 */
package com.meldano.foundation.chart.common.shape

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.unit.DpSize

/**
 * strokeWidth has no default and sets the size of each dot; an empty points list draws nothing,
 * and every ShapeState override defaults to null.
 */
data class PointsShapeState(
    val points: List<Offset>,
    val brush: Brush,
    val strokeWidth: Float,
    override val zIndex: Float? = null,
    override val canvasSize: DpSize? = null,
    override val canvasTranslate: Offset? = null,
    override val translate: Offset? = null,
    override val clipPath: Path? = null,
    override val clipOp: ClipOp? = null,
    override val onClick: (() -> Unit)? = null
) : ShapeState
