/*
 * Shows a title bar whose Close navigation button runs onExit; that callback alone decides whether
 * the screen closes or an exit dialog appears.
 */
package com.meldano.feature.friend.presentation.screen.share

import androidx.compose.runtime.Composable
import com.meldano.common_ui.design_system.widget.NavigationButton
import com.meldano.common_ui.design_system.widget.TitleBar

internal class ShareMyDataTitleBar(
    private val onExit: () -> Unit,
    ) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        TitleBar(
            navigationButton = NavigationButton.Close,
            onNavigationClick = onExit
        )
    }
}
