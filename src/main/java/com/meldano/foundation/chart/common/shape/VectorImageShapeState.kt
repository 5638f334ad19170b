/*
 * Describes a vector image to draw centered on a point, with an optional tint, plus the ShapeState
 * properties, each nullable and null by default.
 */
package com.meldano.foundation.chart.common.shape

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.vector.VectorPainter
import androidx.compose.ui.unit.DpSize

data class VectorImageShapeState(
    val vectorPainter: VectorPainter,
    val center: Offset,
    val width: Float = vectorPainter.intrinsicSize.width,
    val height: Float = vectorPainter.intrinsicSize.height,
    val tintColor: Color? = null,
    override val zIndex: Float? = null,
    override val canvasSize: DpSize? = null,
    override val canvasTranslate: Offset? = null,
    override val translate: Offset? = null,
    override val clipPath: Path? = null,
    override val clipOp: ClipOp? = null,
    override val onClick: (() -> Unit)? = null,
) : ShapeState
