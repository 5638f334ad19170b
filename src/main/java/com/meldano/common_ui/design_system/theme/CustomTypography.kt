/*
 * Holds the design system's sixteen text styles as one immutable value, built by
 * createCustomTypography from the private style helper. Each style sets only font size, line
 * height and weight. Font family, letter spacing and colour stay at the TextStyle defaults.
 */
package com.meldano.common_ui.design_system.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * The text styles of the design system, one per DesignSystemTypo entry. A name ending in B is the
 * bold weight of the style of the same size.
 */
@Immutable
data class CustomTypography(
    val titleLarge2B: TextStyle,
    val titleLargeB: TextStyle,
    val titleLarge: TextStyle,
    val title1B: TextStyle,
    val title3B: TextStyle,
    val title3: TextStyle,
    val bodyB: TextStyle,
    val body: TextStyle,
    val subheadB: TextStyle,
    val subhead: TextStyle,
    val footnoteB: TextStyle,
    val footnote: TextStyle,
    val caption1B: TextStyle,
    val caption1: TextStyle,
    val caption2B: TextStyle,
    val caption2: TextStyle,
) {
    companion object {
        /**
         * Both sizes are taken as sp, so text and line spacing scale with the user's font size.
         * bold picks FontWeight.Bold, otherwise Normal; no other weight is possible.
         */
        private fun style(size: Int, lineHeight: Int, bold: Boolean = false): TextStyle = TextStyle(
            fontSize = size.sp,
            lineHeight = lineHeight.sp,
            fontWeight = if (bold) FontWeight.Bold else FontWeight.Normal,
        )

        /**
         * Each bold style has the same size and line height as its regular partner; bodyB and
         * body, for example, are both 17sp on 26sp lines. titleLarge2B and title1B have no regular
         * partner.
         */
        fun createCustomTypography(): CustomTypography = CustomTypography(
            titleLarge2B = style(40, 52, bold = true),
            titleLargeB = style(34, 44, bold = true),
            titleLarge = style(34, 44),
            title1B = style(28, 36, bold = true),
            title3B = style(20, 28, bold = true),
            title3 = style(20, 28),
            bodyB = style(17, 26, bold = true),
            body = style(17, 26),
            subheadB = style(15, 22, bold = true),
            subhead = style(15, 22),
            footnoteB = style(13, 20, bold = true),
            footnote = style(13, 20),
            caption1B = style(12, 18, bold = true),
            caption1 = style(12, 18),
            caption2B = style(11, 16, bold = true),
            caption2 = style(11, 16),
        )

    }
}
