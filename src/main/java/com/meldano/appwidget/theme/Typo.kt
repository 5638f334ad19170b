/*
 * Declares the composition local through which composables look up CustomTypography. Its fallback
 * sets every style to the Glance default text style, so text read outside AppWidgetTheme still
 * renders instead of failing.
 */
package com.meldano.appwidget.theme

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.glance.text.TextDefaults

/**
 * Because this local is static, providing a new value recomposes the whole subtree under the
 * provider rather than only the composables that read it, which fits a value set once per theme.
 */
val LocalCustomTypography = staticCompositionLocalOf<CustomTypography> {
    CustomTypography(
        h1B = TextDefaults.defaultTextStyle,
        h1 = TextDefaults.defaultTextStyle,
        titleLarge2B = TextDefaults.defaultTextStyle,
        titleLargeB = TextDefaults.defaultTextStyle,
        titleLarge = TextDefaults.defaultTextStyle,
        title1B = TextDefaults.defaultTextStyle,
        title3B = TextDefaults.defaultTextStyle,
        title3 = TextDefaults.defaultTextStyle,
        bodyB = TextDefaults.defaultTextStyle,
        body = TextDefaults.defaultTextStyle,
        subheadB = TextDefaults.defaultTextStyle,
        subhead = TextDefaults.defaultTextStyle,
        footnoteB = TextDefaults.defaultTextStyle,
        footnote = TextDefaults.defaultTextStyle,
        caption1B = TextDefaults.defaultTextStyle,
        caption1 = TextDefaults.defaultTextStyle,
        caption2B = TextDefaults.defaultTextStyle,
        caption2 = TextDefaults.defaultTextStyle,
    )
}
