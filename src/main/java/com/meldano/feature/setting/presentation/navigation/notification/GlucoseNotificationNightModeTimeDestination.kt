/*
 * Registers the night-mode time screen at a fixed route with no arguments. It gives the screen
 * only a back-navigation callback, so leaving the screen is the only navigation the screen can
 * request.
 */
package com.meldano.feature.setting.presentation.navigation.notification

import androidx.navigation.NavGraphBuilder
import com.meldano.common_ui.navigation.VCNavigationDestination
import com.meldano.common_ui.navigation.transition.animatedComposable
import com.meldano.feature.setting.presentation.screen.notification.GlucoseNotificationNightModeTimeScreen

object GlucoseNotificationNightModeTimeDestination : VCNavigationDestination {
    override val route: String = "glucose-notification-night-mode-time"

    /**
     * False here, unlike the detail and ringtone-mode destinations, which keep the interface's
     * value.
     */
    override val showBottomNavigation: Boolean = false

    fun NavGraphBuilder.addGlucoseNotificationNightModeTime(
        popBack: () -> Unit,
    ) {
        animatedComposable(this@GlucoseNotificationNightModeTimeDestination) {
            GlucoseNotificationNightModeTimeScreen(
                popBack = popBack,
            )
        }
    }
}
