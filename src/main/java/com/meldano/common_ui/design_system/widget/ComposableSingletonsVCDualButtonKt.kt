/*
 * Stores one composable lambda that places a VCDualButton with negative and positive labels inside
 * a Box drawn with the transparent gradient background.
 */
package com.meldano.common_ui.design_system.widget

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.meldano.common_ui.design_system.theme.VCTheme

internal object ComposableSingletonsVCDualButtonKt {
    /**
     * The colours are passed by position and gradientFromTop is left out, so its default applies.
     */
    @Suppress("ktlint")
    val lambda1: @Composable () -> Unit = {
        Box(
            modifier = Modifier.drawTransparentGradientBackground(
                VCTheme.colors.surface,
                VCTheme.colors.onSurfaceGradation
            )
        ) {
            // Both click handlers are empty, so neither button reacts when pressed.
            VCDualButton(
                negativeText = "부정",
                positiveText = "긍정",
                onNegativeClick = { },
                onPositiveClick = { },
            )
        }
    }
}
