/*
 * Adds the night-mode notification screen to the navigation graph under a fixed route with no
 * arguments. It passes the back-navigation callback and two forward-navigation callbacks straight
 * through to the screen, and holds no state of its own.
 */
package com.meldano.feature.setting.presentation.navigation.notification

import androidx.navigation.NavGraphBuilder
import com.meldano.common_ui.navigation.VCNavigationDestination
import com.meldano.common_ui.navigation.transition.animatedComposable
import com.meldano.feature.setting.presentation.screen.notification.GlucoseNotificationNightModeScreen
import com.meldano.shared_feature.notification.domain.NotificationRingtoneModeType

object GlucoseNotificationNightModeDestination : VCNavigationDestination {
    override val route: String = "glucose-notification-night-mode"

    /**
     * Set to false for this screen, overriding whatever value the destination interface supplies.
     */
    override val showBottomNavigation: Boolean = false

    fun NavGraphBuilder.addGlucoseNotificationNightMode(
        popBack: () -> Unit,
        navigateToNightModeTime: () -> Unit,
        navigateToRingtoneMode: (NotificationRingtoneModeType) -> Unit,
    ) {
        animatedComposable(this@GlucoseNotificationNightModeDestination) {
            GlucoseNotificationNightModeScreen(
                popBack = popBack,
                navigateToNightModeTime = navigateToNightModeTime,
                navigateToRingtoneMode = navigateToRingtoneMode,
            )
        }
    }
}
