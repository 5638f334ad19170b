/*
 * Wraps the arguments for NotificationSettingBottomSheet in an object that can be called as a
 * composable lambda. The constructor captures the state, the callbacks and the two dismiss flags,
 * and invoke passes each one on unchanged.
 */
package com.meldano.shared_feature.notification.ui

import androidx.compose.runtime.Composable

import com.meldano.shared_feature.notification.domain.GlucoseNotifySetting
import com.meldano.shared_feature.notification.domain.NotificationSettingState

/**
 * isAlertExpanded is kept and forwarded as a function, not a Boolean, so the bottom sheet decides
 * when to read its value.
 */
internal class NotificationBottomSheetCallLambda(
    private val notificationSetting: NotificationSettingState,
    private val isAlertExpanded: () -> Boolean,
    private val onUnexpanded: () -> Unit,
    private val onButtonClick: () -> Unit,
    private val onGlucoseSettingClick: (GlucoseNotifySetting) -> Unit,
    private val onScrollFinished: (GlucoseNotifySetting, value: Int) -> Unit,
    private val dismissOnBackPress: Boolean,
    private val dismissOnClickOutSide: Boolean,
    ): @Composable () -> Unit {
    @Composable
    override fun invoke() {
        NotificationSettingBottomSheet(
            notificationSetting = notificationSetting,
            isAlertExpanded = isAlertExpanded,
            onUnexpanded = onUnexpanded,
            onButtonClick = onButtonClick,
            onGlucoseSettingClick = onGlucoseSettingClick,
            onScrollFinished = onScrollFinished,
            dismissOnBackPress = dismissOnBackPress,
            dismissOnClickOutSide = dismissOnClickOutSide
        )
    }
}
