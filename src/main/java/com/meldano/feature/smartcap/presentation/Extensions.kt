/*
 * Picks a state category's text color: the theme's error color when shouldDisplay is true,
 * otherwise the muted onSurface40 color.
 */
package com.meldano.feature.smartcap.presentation

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapStateCategory

@Composable
internal fun SmartCapStateCategory.textColor(): Color {
    return if (shouldDisplay) {
        VCTheme.colors.error
    } else {
        VCTheme.colors.onSurface40
    }
}
