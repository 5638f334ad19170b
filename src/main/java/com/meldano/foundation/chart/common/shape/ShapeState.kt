/*
 * Lists the optional positioning, sizing, clipping and click settings a shape carries; Shape skips
 * any that are null.
 */
package com.meldano.foundation.chart.common.shape

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.unit.DpSize

interface ShapeState {
    val zIndex: Float?
    val canvasSize: DpSize?
    val canvasTranslate: Offset?
    val translate: Offset?
    val clipPath: Path?
    val clipOp: ClipOp?
    val onClick: (() -> Unit)?
}
