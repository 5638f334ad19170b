/*
 * Defines the composition local through which composables read CustomColors, as AWTheme.colors
 * does. Because it is static, reads are not tracked one by one, so providing a new value
 * recomposes everything under that provider, which suits a palette that rarely changes. The
 * JvmName annotation fixes the JVM facade class name as ColorKt.
 */
@file:JvmName("ColorKt")

package com.meldano.appwidget.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.glance.unit.ColorProvider

// Placeholder colors; the real palette is provided by the widget theme.
val LocalCustomColors: ProvidableCompositionLocal<CustomColors> = staticCompositionLocalOf {
    // The factory runs only when the local is read with no enclosing provider. It passes 37
    // positional ColorProvider arguments, all Color.Unspecified, so such reads get unspecified
    // colors instead of failing.
    CustomColors(
        ColorProvider(Color.Unspecified),
        ColorProvider(Color.Unspecified),
        ColorProvider(Color.Unspecified),
        ColorProvider(Color.Unspecified),
        ColorProvider(Color.Unspecified),
        ColorProvider(Color.Unspecified),
        ColorProvider(Color.Unspecified),
        ColorProvider(Color.Unspecified),
        ColorProvider(Color.Unspecified),
        ColorProvider(Color.Unspecified),
        ColorProvider(Color.Unspecified),
        ColorProvider(Color.Unspecified),
        ColorProvider(Color.Unspecified),
        ColorProvider(Color.Unspecified),
        ColorProvider(Color.Unspecified),
        ColorProvider(Color.Unspecified),
        ColorProvider(Color.Unspecified),
        ColorProvider(Color.Unspecified),
        ColorProvider(Color.Unspecified),
        ColorProvider(Color.Unspecified),
        ColorProvider(Color.Unspecified),
        ColorProvider(Color.Unspecified),
        ColorProvider(Color.Unspecified),
        ColorProvider(Color.Unspecified),
        ColorProvider(Color.Unspecified),
        ColorProvider(Color.Unspecified),
        ColorProvider(Color.Unspecified),
        ColorProvider(Color.Unspecified),
        ColorProvider(Color.Unspecified),
        ColorProvider(Color.Unspecified),
        ColorProvider(Color.Unspecified),
        ColorProvider(Color.Unspecified),
        ColorProvider(Color.Unspecified),
        ColorProvider(Color.Unspecified),
        ColorProvider(Color.Unspecified),
        ColorProvider(Color.Unspecified),
        ColorProvider(Color.Unspecified),
    )
}
