/*
 * Groups 18 Glance text styles into one value, which AWTheme.typo reads through
 * LocalCustomTypography. As an immutable data class, two instances are equal when every style
 * matches, which lets Compose skip work when the value has not changed.
 */
package com.meldano.appwidget.theme

import androidx.compose.runtime.Immutable
import androidx.glance.text.TextStyle

@Immutable
data class CustomTypography(
    val h1B: TextStyle,
    val h1: TextStyle,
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
)
