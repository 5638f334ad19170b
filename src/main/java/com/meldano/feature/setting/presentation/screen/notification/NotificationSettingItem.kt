package com.meldano.feature.setting.presentation.screen.notification

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackForEventType
import com.meldano.foundation.notification.model.NotifyType
import com.meldano.global.data.cgm.model.GlucoseType
import com.meldano.shared_feature.notification.domain.NotifySetting
import com.meldano.shared_feature.notification.domain.NotificationRingtoneModeType
import com.meldano.shared_feature.notification.domain.NotificationSettingState
import com.meldano.shared_feature.notification.ui.NotificationSettingViewModel

/**
 * Binds the view model and analytics to the settings UI; every callback runs its action first,
 * then logs the click.
 */
@Composable
fun LazyItemScope.NotificationSettingItem(
    navigateToGlucoseDetail: (GlucoseType) -> Unit,
    navigateToDetailNightMode: () -> Unit,
    navigateToRingtoneMode: (NotificationRingtoneModeType) -> Unit,
    notificationSetting: State<NotificationSettingState>,
    viewModel: NotificationSettingViewModel,
) {
    // A tap toggles the setting: the view model receives the inverse of the tapped setting's
    // enabled flag.
    Contents(
        state = notificationSetting.value,
        onToggle = { notifySetting: NotifySetting ->
            viewModel.setSetting(notifySetting = notifySetting, enabled = notifySetting.enabled.not())
            // 사용자 설정 알람 클릭 로그
            if (notifySetting.type == NotifyType.NOTIFY_DIRECT_NOTICE) {
                // Direct notices log separate on and off events and send no set_status property.
                when (notifySetting.enabled) {
                    true -> trackForEventType(AnalyticsEventType.more_noti_setting_pro_on)
                    else -> trackForEventType(AnalyticsEventType.more_noti_setting_pro_off)
                }
            } else {
                // Other types log only when a click event is mapped; a null mapping skips logging.
                toAnalyticsClickEventType(notifySetting = notifySetting)?.let {
                    trackForEventType(
                        eventType = it,
                        properties = mapOf("set_status" to notifySetting.enabled.toString())
                    )
                }
            }
        },
        onNavigateToGlucoseDetail = { glucoseType ->
            navigateToGlucoseDetail(glucoseType)
            // 혈당별 상세 설정 클릭 로그
            trackForEventType(eventType = toAnalyticsClickEventType(glucoseType = glucoseType))
        },
        onNavigateToDetailNightMode = {
            navigateToDetailNightMode()
            // 야간 모드 설정 클릭 로그
            trackForEventType(eventType = AnalyticsEventType.noti_setting_night)
        },
        onNavigateToRingtoneMode = { type ->
            navigateToRingtoneMode(type)
            toAnalyticsClickEventType(notificationRingtoneModeType = type)?.let { trackForEventType(it) }
        }
    )
}
