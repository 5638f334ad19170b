/*
 * Gives composables read-only access to the colors and typography provided by VirtualCareTheme, or
 * to each local's default outside it.
 */
package com.meldano.common_ui.design_system.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

object VCTheme {
    val colors: CustomColors
        @Composable
        @ReadOnlyComposable
        get() = LocalCustomColors.current

    val typo: CustomTypography
        @Composable
        @ReadOnlyComposable
        get() = LocalCustomTypography.current
}
