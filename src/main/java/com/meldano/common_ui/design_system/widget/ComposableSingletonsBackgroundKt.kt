/*
 * Stores one composable lambda that stacks two copies of the same text on the transparent gradient
 * background, 8 dp apart, so both gradientFromTop settings are shown together.
 */
package com.meldano.common_ui.design_system.widget

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.design_system.theme.VCTheme

internal object ComposableSingletonsBackgroundKt {
    @Suppress("ktlint")
    val lambda1: @Composable () -> Unit = {
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // The list order fixes the layout: the first column gets gradientFromTop = true and
            // the second gets false.
            listOf(true, false).forEach {
                // Each column draws its own background with surface and onSurfaceGradation, so the
                // only difference between the two is the direction flag.
                Column(
                    modifier = Modifier
                        .drawTransparentGradientBackground(
                            backgroundColor = VCTheme.colors.surface,
                            gradientColor = VCTheme.colors.onSurfaceGradation,
                            gradientFromTop = it
                        )
                ) { Text(text = "Hello, I'm sample.user", color = VCTheme.colors.primary) }
            }
        }
    }
}
