/*
 * Registers the ringtone-mode screen, which is keyed by a NotificationRingtoneModeType sent as a
 * path segment. createRoute writes the constant's name into the placeholder, and the composable
 * block parses it back with valueOf, so both sides must use the exact name.
 */
package com.meldano.feature.setting.presentation.navigation.notification

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.navArgument
import com.meldano.common_ui.navigation.VCNavigationDestination
import com.meldano.common_ui.navigation.transition.animatedComposable
import com.meldano.feature.setting.presentation.screen.notification.NotificationRingtoneModeScreen
import com.meldano.shared_feature.notification.domain.NotificationRingtoneModeType

/**
 * This key serves as the placeholder text, the declared argument name and the lookup key, so
 * renaming it in only one place would break the lookup.
 */
const val notificationRingtoneModeTypeArg = "notificationRingtoneModeType"

object NotificationRingtoneModeDestination : VCNavigationDestination {
    override val route: String = "notification-ringtone-mode/{$notificationRingtoneModeTypeArg}"

    fun createRoute(type: NotificationRingtoneModeType) = route.replace("{$notificationRingtoneModeTypeArg}", type.name)

    fun NavGraphBuilder.addNotificationRingtoneMode(popBack: () -> Unit) {
        animatedComposable(
            destination = this@NotificationRingtoneModeDestination,
            arguments = listOf(navArgument(notificationRingtoneModeTypeArg) { type = NavType.StringType }),
        ) { backStackEntry ->
            NotificationRingtoneModeScreen(
                notificationRingtoneModeType = NotificationRingtoneModeType.valueOf(
                    backStackEntry.arguments?.getString(notificationRingtoneModeTypeArg)!!
                ),
                popBack = popBack,
            )
        }
    }
}
