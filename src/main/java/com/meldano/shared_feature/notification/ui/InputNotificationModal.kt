package com.meldano.shared_feature.notification.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.composable.GlucoseHorizontalPicker
import com.meldano.shared_feature.notification.domain.GlucoseNotifySetting
import com.meldano.shared_feature.notification.domain.NotificationSettingState

/**
 * The glucose alerts of the notification settings, one picker row each. Only the alert whose type
 * is expandedNotifyType shows its value picker; a click on a row is handed to [onClick], and the
 * picker's expand animation state to [isAnimatedRunning].
 */
@Composable
internal fun InputNotificationModal(
    notificationSetting: NotificationSettingState,
    onClick: (GlucoseNotifySetting) -> Unit,
    isAnimatedRunning: (Boolean) -> Unit,
    onScrollFinished: (GlucoseNotifySetting, value: Int) -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        notificationSetting.notifyGlucoseAlerts.forEach { setting ->
            GlucoseHorizontalPicker(
                title = setting.settingItemTitle,
                condition = setting.settingItemCondition,
                initialGlucoseValue = setting.glucoseNotification.value.toInt(),
                minGlucoseValue = setting.minGlucoseValue,
                maxGlucoseValue = setting.maxGlucoseValue,
                expandable = true,
                isExpanded = notificationSetting.expandedNotifyType == setting.type,
                onExpanded = isAnimatedRunning,
                onClick = { onClick(setting) },
                pickerAttrItem = setting.settingItemPickerAttrItem,
                onScrollFinished = { value -> onScrollFinished(setting, value) },
            )
        }
    }
}
