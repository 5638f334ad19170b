package com.meldano.common_ui.design_system.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/**
 * The two ends of a gradient, given as ARGB values (0xAARRGGBB). start is the colour next to the
 * content, end the one on the outer edge.
 */
@Immutable
data class GradientColor(val startArgb: Long, val endArgb: Long) {
    val start: Color get() = Color(startArgb)
    val end: Color get() = Color(endArgb)
}
