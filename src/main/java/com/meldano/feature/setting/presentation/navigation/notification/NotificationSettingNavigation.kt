/*
 * Builds the nested notification-settings navigation graph, which opens on the notification
 * setting screen. Each destination object's add function is called inside `with`, because those
 * functions are member extensions of NavGraphBuilder and need the object in scope. Screens that
 * lead elsewhere get lambdas that navigate through the shared NavController, while the interval,
 * ringtone mode, variation range and night mode time screens only get back navigation. The popBack
 * passed in is the same one given to all seven screens.
 */
package com.meldano.feature.setting.presentation.navigation.notification

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.navigation

import com.meldano.shared_feature.notification.domain.NotificationRingtoneModeType

/**
 * Route of the nested graph itself; callers navigate to this name to enter the flow at its start
 * destination.
 */
const val NOTIFICATION_SETTING_GRAPH = "notificationSettingGraph"

/**
 * Used by three screens (setting, glucose detail and night mode), so the ringtone route is always
 * built the same way from the mode type.
 */
private fun NavController.navigateToRingtoneMode(
    type: NotificationRingtoneModeType
) {
    navigate(NotificationRingtoneModeDestination.createRoute(type))
}

fun NavGraphBuilder.notificationSettingGraph(
    navController: NavController,
    popBack: () -> Unit,
) {
    // Navigating to NOTIFICATION_SETTING_GRAPH lands on the notification setting screen, named
    // here as the start destination.
    navigation(
        startDestination = NotificationSettingDestination.route,
        route = NOTIFICATION_SETTING_GRAPH,
    ) {
        with(NotificationSettingDestination) {
            addNotificationSetting(
                navigateToGlucoseDetail = { type ->
                    navController.navigate(
                        GlucoseNotificationDetailDestination.createRoute(type)
                    )
                },
                navigateToNightMode = {
                    navController.navigate(GlucoseNotificationNightModeDestination.route)
                },
                navigateToRingtoneMode = { type ->
                    navController.navigateToRingtoneMode(type)
                },
                popBack = popBack
            )
        }

        // The detail screen's navigateToGlucoseSetting callback opens the ringtone mode screen for
        // the given type, not a separate glucose setting screen.
        with(GlucoseNotificationDetailDestination) {
            addGlucoseNotificationDetail(
                navigateToGlucoseNotificationInterval = { type ->
                    navController.navigate(
                        GlucoseNotificationIntervalDestination.createRoute(type)
                    )
                },
                navigateToGlucoseSetting = { type ->
                    navController.navigateToRingtoneMode(type)
                },
                navigateToVariationRange = {
                    navController.navigate(GlucoseVariationRangeDestination.route)
                },
                popBack = popBack
            )
        }

        // Interval, ringtone mode and variation range are end screens of this flow; their only way
        // out is popBack.
        with(GlucoseNotificationIntervalDestination) {
            addGlucoseNotificationInterval(
                popBack = popBack
            )
        }

        with(NotificationRingtoneModeDestination) {
            addNotificationRingtoneMode(
                popBack = popBack
            )
        }

        with(GlucoseVariationRangeDestination) {
            addGlucoseVariationRange(popBack = popBack)
        }

        // Night mode leads on to its time picker and, like the other two screens, to ringtone
        // mode.
        with(GlucoseNotificationNightModeDestination) {
            addGlucoseNotificationNightMode(
                navigateToNightModeTime = {
                    navController.navigate(GlucoseNotificationNightModeTimeDestination.route)
                },
                navigateToRingtoneMode = { type ->
                    navController.navigateToRingtoneMode(type)
                },
                popBack = popBack
            )
        }

        with(GlucoseNotificationNightModeTimeDestination) {
            addGlucoseNotificationNightModeTime(
                popBack = popBack
            )
        }
    }
}
