package com.meldano.shared_feature.notification.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.meldano.shared_feature.notification.domain.GlucoseNotifySetting
import com.meldano.shared_feature.notification.domain.NotificationSettingState

/**
 * Bottom sheet content held as a class. The modal writes isAnimatedRunningDelegate, and the click
 * guard reads it, so both must share one MutableState.
 */
internal class NotificationSettingBottomSheetContentLambda(
    private val notificationSetting: NotificationSettingState,
    private val isAlertExpanded: () -> Boolean,
    private val onGlucoseSettingClick: (GlucoseNotifySetting) -> Unit,
    private val onScrollFinished: (GlucoseNotifySetting, value: Int) -> Unit,
    private val isAnimatedRunningDelegate: MutableState<Boolean>,
    ): @Composable ColumnScope.() -> Unit {
    @Composable
    override fun invoke(bottomSheet: ColumnScope) {
        InputNotificationModal(
            notificationSetting = notificationSetting,
            onClick = { notifySetting ->
                // Ignore clicks while the expanded alert is still animating
                if (isAnimatedRunningDelegate.value.not() || isAlertExpanded().not()) {
                    onGlucoseSettingClick(notifySetting)
                }
            },
            isAnimatedRunning = { value ->
                isAnimatedRunningDelegate.value = value
            },
            onScrollFinished = onScrollFinished
        )
    }
}
