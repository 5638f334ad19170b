/*
 * Shows the notification settings sheet. BottomSheet supplies the title and a confirm button wired
 * to onButtonClick. Its content comes from NotificationSettingBottomSheetContentLambda, which
 * receives the alert state, the click and scroll callbacks and one remembered animation flag.
 */
package com.meldano.shared_feature.notification.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.meldano.common_ui.R
import com.meldano.common_ui.composable.bottomsheet.BottomSheet
import com.meldano.common_ui.composable.bottomsheet.BottomSheetModalButton
import com.meldano.common_ui.composable.bottomsheet.ButtonInfo
import com.meldano.shared_feature.notification.domain.GlucoseNotifySetting
import com.meldano.shared_feature.notification.domain.NotificationSettingState

/**
 * Bottom sheet to set the glucose alerts (the list of InputNotificationModal) with one button.
 * Dismissing it while an alert is expanded only collapses that alert; the caller hides the sheet.
 */
@Composable
fun NotificationSettingBottomSheet(
    notificationSetting: NotificationSettingState,
    isAlertExpanded: () -> Boolean,
    onUnexpanded: () -> Unit,
    onButtonClick: () -> Unit,
    onGlucoseSettingClick: (GlucoseNotifySetting) -> Unit,
    onScrollFinished: (GlucoseNotifySetting, value: Int) -> Unit,
    dismissOnBackPress: Boolean = false,
    dismissOnClickOutSide: Boolean = false,
) {
    // Remembered so the flag keeps its value across recompositions; it starts as false and is
    // passed on as a mutable state, not a plain value.
    val isAnimatedRunning = remember { mutableStateOf(false) }
    // A dismiss request while no alert is expanded does nothing in this function.
    BottomSheet(
        dismissOnBackPress = dismissOnBackPress,
        dismissOnClickOutside = dismissOnClickOutSide,
        title = stringResource(R.string.notification_setting),
        button = BottomSheetModalButton(
            ButtonInfo(text = stringResource(R.string.confirm), onClick = onButtonClick)
        ),
        onDismissRequest = { if (isAlertExpanded()) onUnexpanded() },
    ) {
        // The content function returns a lambda, which is invoked at once with the sheet's content
        // receiver (this), so it draws inside BottomSheet's scope. isAlertExpanded is passed as
        // the function itself, so it is evaluated when called rather than here.
        NotificationSettingBottomSheetContentLambda(
            notificationSetting = notificationSetting,
            isAlertExpanded = isAlertExpanded,
            onGlucoseSettingClick = onGlucoseSettingClick,
            onScrollFinished = onScrollFinished,
            isAnimatedRunningDelegate = isAnimatedRunning,
        )(this)
    }
}
