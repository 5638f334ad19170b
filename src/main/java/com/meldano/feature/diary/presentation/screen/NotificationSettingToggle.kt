/*
 * Enables the after-meal walking notification through the view model when the toggle turns on. A
 * false toggle state makes no call and leaves the setting as it is.
 */
package com.meldano.feature.diary.presentation.screen

import com.meldano.foundation.notification.model.NotifyType
import com.meldano.shared_feature.notification.domain.NotifySetting
import com.meldano.shared_feature.notification.ui.NotificationSettingViewModel

private class NotificationSettingToggle(
    private val notificationSettingViewModel: NotificationSettingViewModel,
) {
    suspend operator fun invoke(toggleState: Boolean) {
        if (toggleState) {
            notificationSettingViewModel.setSetting(
                NotifySetting(
                    isEnable = true,
                    notifyType = NotifyType.NOTIFY_AFTER_MEAL_WALKING,
                ),
            )
        }
    }
}
