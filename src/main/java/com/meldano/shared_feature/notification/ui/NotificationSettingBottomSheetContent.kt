/*
 * Shows the notification settings bottom sheet, driven by remembered local state. In that state,
 * expandedNotifyType selects which glucose setting is open. The sheet's column content is a class
 * that implements a composable function type. It forwards InputNotificationModal clicks only when
 * the animation gate allows them and stores the modal's animation status in a shared MutableState.
 * It passes scroll results straight through.
 */
package com.meldano.shared_feature.notification.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

import com.meldano.shared_feature.notification.domain.NotificationSettingState
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.MutableState
import com.meldano.shared_feature.notification.domain.GlucoseNotifySetting

@Composable
fun NotificationSettingBottomSheetContent() {
    // Reassigning state stores a copied value, which recomposes the sheet.
    var state by remember { mutableStateOf(NotificationSettingState.Default) }
    // onUnexpanded clears the expanded type, which also makes isAlertExpanded false.
    NotificationSettingBottomSheet(
        notificationSetting = state,
        isAlertExpanded = { state.expandedNotifyType != null },
        onUnexpanded = {
            state = state.copy(expandedNotifyType = null)
        },
        onButtonClick = {
            // no-op
        },
        onGlucoseSettingClick = { notifySetting ->
            // toggles the clicked type: collapse if already expanded, else expand it
            state = if (state.expandedNotifyType == notifySetting.type) {
                // Clicking A while A is open closes it; clicking B while A is open switches
                // straight to B.
                state.copy(expandedNotifyType = null)
            } else {
                state.copy(expandedNotifyType = notifySetting.type)
            }
        },
        onScrollFinished = { _, _ ->
            // no-op
        }
    )
}

/**
 * The modal writes isAnimatedRunningDelegate through isAnimatedRunning, and the click gate in
 * invoke reads it.
 */
internal class NotificationSettingBottomSheetContentLambda(
    private val notificationSetting: NotificationSettingState,
    private val isAlertExpanded: () -> Boolean,
    private val onGlucoseSettingClick: (GlucoseNotifySetting) -> Unit,
    private val onScrollFinished: (GlucoseNotifySetting, value: Int) -> Unit,
    private val isAnimatedRunningDelegate: MutableState<Boolean>,
    ): @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(bottomSheet: ColumnScope) {
        InputNotificationModal(
            notificationSetting = notificationSetting,
            onClick = { notifySetting ->
                // Ignore clicks while the expanded alert is still animating
                if (isAnimatedRunningDelegate.value.not() || isAlertExpanded().not()) {
                    // Animating with an alert expanded drops the click; animating with nothing
                    // expanded lets it through.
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
