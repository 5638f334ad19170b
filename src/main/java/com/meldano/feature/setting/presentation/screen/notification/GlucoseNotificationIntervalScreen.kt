/*
 * Shows a settings screen where the user picks, from six fixed minute values, the notification
 * interval for one glucose type. The current interval is read from the view model's notification
 * setting and preselects a radio row. Each tap copies the glucose notification with the new
 * interval and hands it back through the view model. Page views and selections are logged with
 * analytics events chosen by glucose type through the two private mappers at the end.
 */
package com.meldano.feature.setting.presentation.screen.notification

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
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
import com.meldano.foundation.analytics.trackWithReceiver
import com.meldano.global.data.cgm.model.GlucoseType
import com.meldano.shared_feature.notification.ui.NotificationSettingViewModel

/**
 * By default the view model is requested with the activity as its store owner, so screens using
 * that owner get the same instance and notification state.
 */
@Composable
fun GlucoseNotificationIntervalScreen(
    viewModel: NotificationSettingViewModel = viewModel(
        NotificationSettingViewModel::class.java,
        getAppCompatActivity()
    ),
    glucoseType: GlucoseType,
    popBack: () -> Unit
) {
    val notificationSetting by viewModel.notificationSetting.collectAsStateWithLifecycle()
    val glucoseSetting =
        notificationSetting.findGlucoseNotifySettingByGlucoseType(glucoseType = glucoseType)
    // The list order is the display order, and positions in it are what selectedIndex stores; for
    // example 15 minutes is index 2.
    val items = arrayOf(
        GlucoseNotificationInterval(5),
        GlucoseNotificationInterval(10),
        GlucoseNotificationInterval(15),
        GlucoseNotificationInterval(20),
        GlucoseNotificationInterval(30),
        GlucoseNotificationInterval(60),
    ).toList()
    // remember has no key, so the index is computed once from the setting at first composition and
    // then changes only through clicks; an interval not in the list gives indexOf -1, leaving no
    // row selected.
    val selectedIndex = remember {
        mutableIntStateOf(
            items.indexOf(GlucoseNotificationInterval(glucoseSetting.glucoseNotification.interval))
        )
    }

    val analyticsPageEventType = glucoseType.toAnalyticsPageEventType()

    // The page event depends only on glucoseType, so each glucose type is logged as its own page.
    TrackPageView(eventType = analyticsPageEventType)

    AnimatedToolbarLazyColumn(
        modifier = Modifier.fillMaxSize(),
        rememberLazyListState(),
        navigationButton = NavigationButton.Back,
        onNavigationClick = popBack,
        title = stringResource(id = R.string.notification_continuous_status_notify_interval)
    ) {
        item { RoundedCornerSpacer() }

        // Each click sets the local index first so the radio redraws, then replaces
        // glucoseNotification with a copy carrying item.minutes, saves the whole setting, and logs
        // the minutes as a string, such as "30".
        itemsIndexed(
            items = items,
        ) { index, item ->
            NotificationRadioItem(
                text = item.getString(),
                isSelected = selectedIndex.intValue == index,
                onClick = {
                    selectedIndex.intValue = index
                    glucoseSetting.glucoseNotification =
                        glucoseSetting.glucoseNotification.copy(interval = item.minutes)
                    viewModel.setGlucoseNotifySetting(glucoseSetting)

                    val analyticsClickEventType = glucoseType.toAnalyticsClickEventType()

                    analyticsClickEventType.trackWithReceiver(
                        properties = mapOf("period" to item.minutes.toString())
                    )
                }
            )
        }
    }
}

/**
 * The when has no else branch, so every GlucoseType value must be listed here with its own
 * selection event.
 */
private fun GlucoseType.toAnalyticsClickEventType() = when (this) {
    GlucoseType.HIGH -> AnalyticsEventType.noti_high_interval_select
    GlucoseType.LOW -> AnalyticsEventType.noti_low_interval_select
    GlucoseType.VERY_LOW -> AnalyticsEventType.noti_verylow_interval_select
    GlucoseType.LOW_SOON -> AnalyticsEventType.noti_lowsoon_interval_select
}

/**
 * These page events map from the same four glucose types as the selection events above.
 */
private fun GlucoseType.toAnalyticsPageEventType() = when (this) {
    GlucoseType.HIGH -> AnalyticsEventType.noti_high_interval_page
    GlucoseType.LOW -> AnalyticsEventType.noti_low_interval_page
    GlucoseType.VERY_LOW -> AnalyticsEventType.noti_verylow_interval_page
    GlucoseType.LOW_SOON -> AnalyticsEventType.noti_lowsoon_interval_page
}
