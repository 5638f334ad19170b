/*
 * Suspending callback that, only when called with isFirstLoad true, passes the notification
 * settings view model a NotifySetting enabling NOTIFY_AFTER_MEAL_WALKING; calls with false change
 * nothing.
 */
package com.meldano.feature.setting.presentation.screen

import com.meldano.foundation.notification.model.NotifyType
import com.meldano.shared_feature.notification.domain.NotifySetting
import com.meldano.shared_feature.notification.ui.NotificationSettingViewModel

internal class SettingNotificationCollector(
    private val notificationSettingViewModel: NotificationSettingViewModel,
) : suspend (Boolean) -> Unit {

    override suspend fun invoke(isFirstLoad: Boolean) {
        if (isFirstLoad) {
            val settings = NotifySetting(
                enabled = true,
                type = NotifyType.NOTIFY_AFTER_MEAL_WALKING,
            )
            notificationSettingViewModel.setSetting(settings)
        }
    }
}
