/*
 * Holds what a coach mark needs: the target's layout coordinates, dismiss flags, highlight spec
 * and dim color.
 */
package com.meldano.common_ui.design_system.widget.coachmark

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.LayoutCoordinates

data class CoachMarkState(
    val targetLayoutCoordinates: LayoutCoordinates,
    val properties: CoachMarkProperties,
    val highlightSpec: CoachMarkHighlightSpec,
    val dimColor: Color,
)
