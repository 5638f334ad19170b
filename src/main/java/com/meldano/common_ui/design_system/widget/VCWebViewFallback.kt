package com.meldano.common_ui.design_system.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.design_system.model.VCButtonArgs
import com.meldano.common_ui.design_system.theme.VCTheme

/**
 * Shown in place of a web page that failed to load: the screen's title bar (its navigation button
 * calls onBack) over the error fallback with message and buttons.
 */
@Composable
fun VCWebViewFallback(
    title: String?,
    navigationButton: NavigationButton = NavigationButton.Back,
    onBack: () -> Unit = {},
    message: String?,
    buttons: List<VCButtonArgs> = emptyList(),
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(VCTheme.colors.surface),
    ) {
        TitleBar(navigationButton = navigationButton, onNavigationClick = onBack, title = title)
        VCFallback(modifier = Modifier.padding(horizontal = 16.dp), message = message, buttons = buttons)
    }
}
