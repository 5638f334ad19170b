/*
 * Holds the color set for the horizontal scroll picker: the background, one color for each of the
 * three tick tiers, the center line and the value text.
 */
package com.meldano.common_ui.composable.scrollpicker

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.meldano.common_ui.design_system.theme.VCTheme

data class HorizontalScrollPickerColors(
    // Background
    val backgroundColor: Color,
    // Ticks
    val unit1LineColor: Color,
    val unit5LineColor: Color,
    val unit10LineColor: Color,
    // Selected Value
    val centerLineColor: Color,
    val valueTextColor: Color,
) {
    companion object {
        val default
            @Composable
            get() = HorizontalScrollPickerColors(
                backgroundColor = VCTheme.colors.surface90,
                unit1LineColor = VCTheme.colors.onSurface40,
                unit5LineColor = VCTheme.colors.onSurface40,
                unit10LineColor = VCTheme.colors.onSurface40,
                centerLineColor = VCTheme.colors.onSurface0,
                valueTextColor = VCTheme.colors.onSurface0,
            )
    }
}
