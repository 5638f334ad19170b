/*
 * Holds the bubble's width cap, corner radius, and inner and outer padding sizes.
 */
package com.meldano.common_ui.design_system.widget.coachmark

import androidx.compose.ui.geometry.Size

data class BubbleSpec(
    val maxWidth: Float,
    val radius: Float,
    val innerPadding: Size,
    val outerPadding: Size
)
