/*
 * Exposes the current custom colors and typography as read-only composable properties, each
 * resolved from a composition local at the call site.
 */
package com.meldano.appwidget.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

object AWTheme {
    val colors: CustomColors
        @Composable
        @ReadOnlyComposable
        get() = LocalCustomColors.current

    val typo: CustomTypography
        @Composable
        @ReadOnlyComposable
        get() = LocalCustomTypography.current
}
