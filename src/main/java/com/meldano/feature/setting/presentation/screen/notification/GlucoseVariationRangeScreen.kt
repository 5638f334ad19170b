/*
 * Lets the user pick how fast glucose must change per minute before the "low soon" notification
 * fires, offering two ranges built from 2 and 3. The current choice is read from the shared
 * notification setting, shown as a description followed by one radio item per range, and each tap
 * writes the new value back through the view model and logs an analytics event.
 */
package com.meldano.feature.setting.presentation.screen.notification

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import com.meldano.common_ui.R
import com.meldano.common_ui.composable.AnimatedToolbarLazyColumn
import com.meldano.common_ui.composable.DescriptionItem
import com.meldano.common_ui.composable.NotificationRadioItem
import com.meldano.common_ui.design_system.token.SpaceToken
import com.meldano.common_ui.design_system.widget.NavigationButton
import com.meldano.common_ui.util.getAppCompatActivity
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.TrackPageView
import com.meldano.foundation.analytics.trackForEventType
import com.meldano.foundation.notification.model.NotifyType
import com.meldano.shared_feature.notification.ui.NotificationSettingViewModel

@Composable
fun GlucoseVariationRangeScreen(
    viewModel: NotificationSettingViewModel = viewModel(viewModelStoreOwner = getAppCompatActivity()),
    popBack: () -> Unit,
) {
    val items = listOf(GlucoseVariationRange(2), GlucoseVariationRange(3))
    val notificationSetting by viewModel.notificationSetting.collectAsStateWithLifecycle()
    // Only the NOTIFY_LOW_SOON entry is read and later rewritten; other notify types are left
    // untouched.
    val setting = notificationSetting.findGlucoseNotifySettingByNotifyType(NotifyType.NOTIFY_LOW_SOON)
    // Without a stored value the 3-minute range is preselected
    val current = items.indexOf(GlucoseVariationRange(setting.glucoseNotification.glucoseValuePerMinute ?: 3))
    // Computed once per composition entry; later setting changes do not reset it, so the tap
    // handler must update it itself.
    val selectedIndex = remember { mutableIntStateOf(current) }

    TrackPageView(eventType = AnalyticsEventType.noti_lowsoon_speed_page)

    AnimatedToolbarLazyColumn(
        modifier = Modifier.fillMaxSize(),
        listState = rememberLazyListState(),
        navigationButton = NavigationButton.Back,
        title = stringResource(R.string.notification_setting_glucose_variation_range),
        onNavigationClick = popBack,
    ) {
        item {
            Box(
                modifier = Modifier.padding(
                    top = SpaceToken.Size012.dp,
                    bottom = SpaceToken.Size008.dp,
                ),
            ) {
                DescriptionItem(
                    longText = stringResource(R.string.notification_setting_glucose_variation_range_info),
                )
            }
        }

        itemsIndexed(items) { index, item ->
            NotificationRadioItem(
                text = item.string,
                isSelected = selectedIndex.intValue == index,
                onClick = {
                    selectedIndex.intValue = index

                    viewModel.setGlucoseNotifySetting(
                        setting.apply {
                            // The found setting object itself is changed before being passed on;
                            // for example, tapping the 2 item stores 2 and logs period "2".
                            this.glucoseNotification = this.glucoseNotification.copy(
                                glucoseValuePerMinute = item.minutes,
                            )
                        }
                    )

                    trackForEventType(
                        eventType = AnalyticsEventType.noti_lowsoon_speed_select,
                        properties = mapOf("period" to item.minutes.toString()),
                    )
                },
            )
        }
    }
}
