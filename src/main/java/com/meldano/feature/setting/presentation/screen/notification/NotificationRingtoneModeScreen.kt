/*
 * A Compose settings screen that lets the user choose how one kind of notification alerts them:
 * SOUND, VIBRATION or PHONE. It reads the current settings from a NotificationSettingViewModel and
 * finds the current mode for the requested NotificationRingtoneModeType. It shows that mode as a
 * selected radio row. When the user taps a row, the new mode is written back through one of three
 * view model setters, chosen by the type. Each tap also logs an analytics click event, and showing
 * the screen logs a page event; the two private mappers supply both event types.
 */
package com.meldano.feature.setting.presentation.screen.notification

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import com.meldano.common_ui.R
import com.meldano.common_ui.composable.AnimatedToolbarLazyColumn
import com.meldano.common_ui.composable.NotificationRadioItem
import com.meldano.common_ui.design_system.widget.NavigationButton
import com.meldano.common_ui.util.getAppCompatActivity
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.TrackPageView
import com.meldano.foundation.analytics.trackForEventType
import com.meldano.foundation.notification.dto.NotificationRingtoneMode
import com.meldano.foundation.notification.model.NotifyType
import com.meldano.shared_feature.notification.domain.NotificationRingtoneModeType
import com.meldano.shared_feature.notification.domain.mapper.toGlucoseNotificationDto
import com.meldano.shared_feature.notification.ui.NotificationSettingViewModel

/**
 * By default the view model comes from the activity's store, not the navigation entry's, so every
 * screen using that owner shares one settings instance and sees the same writes.
 */
@Composable
fun NotificationRingtoneModeScreen(
    viewModel: NotificationSettingViewModel = viewModel(viewModelStoreOwner = getAppCompatActivity()),
    notificationRingtoneModeType: NotificationRingtoneModeType,
    popBack: () -> Unit,
) {
    val state = viewModel.notificationSetting.collectAsStateWithLifecycle()
    // The four glucose types each look up their glucose notify setting and read its mode through
    // the DTO mapper. NIGHT_MODE and the two social types have no such setting, so they pair null
    // with a mode read straight from state. The null or non-null first value later decides which
    // write path a tap takes.
    val (setting, mode) = when (notificationRingtoneModeType) {
        NotificationRingtoneModeType.HIGH -> {
            val setting = state.value.findGlucoseNotifySettingByNotifyType(NotifyType.NOTIFY_HIGH)
            val dto = setting.glucoseNotification.toGlucoseNotificationDto()
            setting to dto.notificationRingtoneMode
        }

        NotificationRingtoneModeType.LOW -> {
            val setting = state.value.findGlucoseNotifySettingByNotifyType(NotifyType.NOTIFY_LOW)
            val dto = setting.glucoseNotification.toGlucoseNotificationDto()
            setting to dto.notificationRingtoneMode
        }

        NotificationRingtoneModeType.VERY_LOW -> {
            val setting = state.value.findGlucoseNotifySettingByNotifyType(NotifyType.NOTIFY_VERY_LOW)
            val dto = setting.glucoseNotification.toGlucoseNotificationDto()
            setting to dto.notificationRingtoneMode
        }

        NotificationRingtoneModeType.LOW_SOON -> {
            val setting = state.value.findGlucoseNotifySettingByNotifyType(NotifyType.NOTIFY_LOW_SOON)
            val dto = setting.glucoseNotification.toGlucoseNotificationDto()
            setting to dto.notificationRingtoneMode
        }

        NotificationRingtoneModeType.NIGHT_MODE ->
            null to state.value.notifyNightMode.notificationMode

        NotificationRingtoneModeType.SOCIAL_LOW ->
            null to state.value.socialLowGlucoseNotificationMode

        NotificationRingtoneModeType.SOCIAL_VERY_LOW ->
            null to state.value.socialVeryLowGlucoseNotificationMode
    }
    // The order of this list sets both the display order and the meaning of the stored index. For
    // example, index 1 always means VIBRATION.
    val viewItems =
        listOf(NotificationRingtoneMode.SOUND, NotificationRingtoneMode.VIBRATION, NotificationRingtoneMode.PHONE)
    // This has no remember key, so the index is worked out only on the first composition. After
    // that only taps change it, and later state emissions do not reset it. If mode is not in
    // viewItems, indexOf returns -1 and no row appears selected.
    val selectedViewItemIndex = remember {
        mutableIntStateOf(viewItems.indexOf(mode))
    }
    // The page event is chosen per type by toAnalyticsPageEventType below.
    TrackPageView(notificationRingtoneModeType.toAnalyticsPageEventType())

    AnimatedToolbarLazyColumn(
        modifier = Modifier.fillMaxSize(),
        rememberLazyListState(),
        navigationButton = NavigationButton.Back,
        onNavigationClick = popBack,
        title = stringResource(id = R.string.notification_ringtone_mode)
    ) {
        // A fixed explanatory message sits above the radio rows as the list's first item.
        item {
            NotificationRadioMessageItem(
                message = stringResource(R.string.notification_ringtone_mode_text)
            )
        }
        // On each tap the local index is updated first, so the row shows as selected right away.
        // Then the setting is persisted, and finally a click event is logged with the chosen enum
        // name under "mode".
        itemsIndexed(viewItems) { index, item ->
            NotificationRadioItem(
                text = stringResource(item.textResId),
                description = item.descriptionResId?.let { stringResource(it) },
                isSelected = index == selectedViewItemIndex.intValue,
                onClick = {

                    selectedViewItemIndex.intValue = index
                    if (setting != null) {
                        // glucose
                        viewModel.setGlucoseNotifySetting(
                            setting.apply {
                                // apply changes the setting object taken from state in place and
                                // passes that same instance on. The glucose path stores the mode
                                // as the enum's name string, while the night mode and social paths
                                // pass the enum value itself.
                                this.glucoseNotification = setting.glucoseNotification.copy(
                                    notificationMode = item.name
                                )
                            }
                        )
                    } else {
                        // Any other null-setting type would fall through both checks below and
                        // persist nothing, though it would still be tracked.
                        if (notificationRingtoneModeType == NotificationRingtoneModeType.NIGHT_MODE) {
                            // The copy is taken before the change so that the view model gets the
                            // unchanged previous night mode setting next to the new one.
                            val nightModeSetting = state.value.notifyNightMode.copy()
                            viewModel.setNightModeSetting(
                                nightModeSetting = state.value.notifyNightMode.copy(notificationMode = item),
                                prevSetting = nightModeSetting
                            )
                        } else if (notificationRingtoneModeType == NotificationRingtoneModeType.SOCIAL_LOW ||
                            notificationRingtoneModeType == NotificationRingtoneModeType.SOCIAL_VERY_LOW
                        ) {
                            // The type is passed along so the one setter can tell the low social
                            // mode from the very low one.
                            viewModel.setSocialGlucoseNotificationMode(notificationRingtoneModeType, item)
                        }
                    }
                    trackForEventType(notificationRingtoneModeType.toAnalyticsClickEventType(), mapOf("mode" to item.name))
                }
            )
        }
    }
}

/**
 * This when has no else branch, so adding a NotificationRingtoneModeType value stops compilation
 * until it is mapped to a click event here.
 */
private fun NotificationRingtoneModeType.toAnalyticsClickEventType() = when (this) {
    NotificationRingtoneModeType.HIGH -> AnalyticsEventType.noti_high_mode_select
    NotificationRingtoneModeType.LOW -> AnalyticsEventType.noti_low_mode_select
    NotificationRingtoneModeType.VERY_LOW -> AnalyticsEventType.noti_verylow_mode_select
    NotificationRingtoneModeType.LOW_SOON -> AnalyticsEventType.noti_lowsoon_mode_select
    NotificationRingtoneModeType.NIGHT_MODE -> AnalyticsEventType.noti_night_mode_select
    NotificationRingtoneModeType.SOCIAL_LOW -> AnalyticsEventType.noti_friend_low_mode_select
    NotificationRingtoneModeType.SOCIAL_VERY_LOW -> AnalyticsEventType.noti_friend_verylow_mode_select
}


/**
 * Like the click mapper, this must list every type; each type maps to its own page view event.
 */
private fun NotificationRingtoneModeType.toAnalyticsPageEventType() = when (this) {
    NotificationRingtoneModeType.HIGH -> AnalyticsEventType.noti_high_mode_page
    NotificationRingtoneModeType.LOW -> AnalyticsEventType.noti_low_mode_page
    NotificationRingtoneModeType.VERY_LOW -> AnalyticsEventType.noti_verylow_mode_page
    NotificationRingtoneModeType.LOW_SOON -> AnalyticsEventType.noti_lowsoon_mode_page
    NotificationRingtoneModeType.NIGHT_MODE -> AnalyticsEventType.noti_night_mode_page
    NotificationRingtoneModeType.SOCIAL_LOW -> AnalyticsEventType.noti_friend_low_mode_page
    NotificationRingtoneModeType.SOCIAL_VERY_LOW -> AnalyticsEventType.noti_friend_verylow_mode_page
}
