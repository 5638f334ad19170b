/*
 * Opens the notification setting destination on one app state's navController, using its fixed
 * route and taking no arguments.
 */
package com.meldano.virtualcare.presentation

import com.meldano.feature.setting.presentation.navigation.notification.NotificationSettingDestination
import com.meldano.virtualcare.presentation.app.PastaAppState

internal class PastaNavHostNavigateToNotificationSetting(val appState: PastaAppState) : () -> Unit {
    override fun invoke() = appState.navController.navigate(route = NotificationSettingDestination.route)
}
