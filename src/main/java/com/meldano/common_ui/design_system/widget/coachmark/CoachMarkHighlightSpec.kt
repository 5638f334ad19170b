/*
 * Holds the highlight colour plus three float measures: target outer padding, line width and line
 * gap.
 */
package com.meldano.common_ui.design_system.widget.coachmark

import androidx.compose.ui.graphics.Color

data class CoachMarkHighlightSpec(
    val highlightingColor: Color,
    val targetOuterPadding: Float,
    val lineWidth: Float,
    val lineGap: Float
)
