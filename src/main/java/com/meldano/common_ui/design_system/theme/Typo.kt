package com.meldano.common_ui.design_system.theme

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.TextStyle

/**
 * Static local: a new value recomposes the whole subtree. These TextStyle.Default fallbacks apply
 * only where no VirtualCareTheme encloses the caller.
 */
val LocalCustomTypography = staticCompositionLocalOf {
    CustomTypography(
        display_title1 = TextStyle.Default,
        display_title2 = TextStyle.Default,
        heading1 = TextStyle.Default,
        heading2_strong = TextStyle.Default,
        heading2 = TextStyle.Default,
        heading3_strong = TextStyle.Default,
        heading3 = TextStyle.Default,
        heading4 = TextStyle.Default,
        basic_strong = TextStyle.Default,
        basic = TextStyle.Default,
        caption_basic = TextStyle.Default,
        caption_small_underline = TextStyle.Default,
        caption_small_non_underline = TextStyle.Default
    )
}
