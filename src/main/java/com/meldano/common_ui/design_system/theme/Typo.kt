/*
 * Defines the composition local that carries CustomTypography, with a fallback used when no
 * provider such as VirtualCareTheme sits above the reader.
 */
package com.meldano.common_ui.design_system.theme

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.TextStyle

/**
 * The fallback sets every style to TextStyle.Default; because the local is static, providing a new
 * value recomposes the whole provided subtree.
 */
val LocalCustomTypography = staticCompositionLocalOf {
    CustomTypography(
        titleLarge2B = TextStyle.Default,
        titleLargeB = TextStyle.Default,
        titleLarge = TextStyle.Default,
        title1B = TextStyle.Default,
        title3B = TextStyle.Default,
        title3 = TextStyle.Default,
        bodyB = TextStyle.Default,
        body = TextStyle.Default,
        subheadB = TextStyle.Default,
        subhead = TextStyle.Default,
        footnoteB = TextStyle.Default,
        footnote = TextStyle.Default,
        caption1B = TextStyle.Default,
        caption1 = TextStyle.Default,
        caption2B = TextStyle.Default,
        caption2 = TextStyle.Default,
    )
}
