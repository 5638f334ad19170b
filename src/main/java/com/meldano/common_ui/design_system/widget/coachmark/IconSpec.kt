package com.meldano.common_ui.design_system.widget.coachmark

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.painter.Painter

/**
 * iconSize is computed once at construction, so later changes to the painter's intrinsic size are
 * not picked up.
 */
data class IconSpec(
    val painter: Painter,
    val size: Size? = null,
    val paddingValues: PaddingValues
) {
    // Falls back to the painter's intrinsic size when no explicit size is given.
    val iconSize: Size = size ?: painter.intrinsicSize
}
