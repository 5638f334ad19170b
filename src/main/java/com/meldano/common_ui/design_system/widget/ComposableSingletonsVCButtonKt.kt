/*
 * Stores one composable lambda that draws an 18 dp circular progress indicator with a 2 dp stroke
 * in the onPrimaryContainer colour.
 */
package com.meldano.common_ui.design_system.widget

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.design_system.theme.VCTheme

internal object ComposableSingletonsVCButtonKt {
    /**
     * Because of the AnimatedVisibilityScope receiver, this lambda can only be run where such a
     * scope exists, such as the content of AnimatedVisibility.
     */
    @Suppress("ktlint")
    val lambda1: @Composable AnimatedVisibilityScope.() -> Unit = {
        CircularProgressIndicator(
            modifier = Modifier.size(18.dp),
            color = VCTheme.colors.onPrimaryContainer,
            strokeWidth = 2.dp
        )
    }
}
