/*
 * Describes one text item to draw: the string, its position and an Android Paint, plus the
 * ShapeState properties, each nullable and null by default.
 */
package com.meldano.foundation.chart.common.shape

import android.graphics.Paint
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.unit.DpSize

data class TextShapeState(
    val text: String,
    val position: Offset,
    val paint: Paint,
    override val zIndex: Float? = null,
    override val canvasSize: DpSize? = null,
    override val canvasTranslate: Offset? = null,
    override val translate: Offset? = null,
    override val clipPath: Path? = null,
    override val clipOp: ClipOp? = null,
    override val onClick: (() -> Unit)? = null,
) : ShapeState
