/*
 * Renders EditItemBar in its enabled state, stretched to full width over the theme's surface
 * color; only enabled and modifier are passed.
 */
package com.meldano.feature.lifelog.presentation.screen.favorite

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.meldano.common_ui.design_system.theme.VCTheme

internal val EditItemBarPreviewContent: @Composable () -> Unit = {
    EditItemBar(
        enabled = true,
        modifier = Modifier
            .fillMaxWidth()
            .background(VCTheme.colors.surface)
    )
}
