/*
 * Suspending call that asks the notification settings view model to fetch its settings.
 */
package com.meldano.feature.diary.presentation.screen

import com.meldano.shared_feature.notification.ui.NotificationSettingViewModel

private class SettingsLoader(
    private val notificationSettingViewModel: NotificationSettingViewModel,
) {
    suspend operator fun invoke() {
        notificationSettingViewModel.getSettings()
    }
}
