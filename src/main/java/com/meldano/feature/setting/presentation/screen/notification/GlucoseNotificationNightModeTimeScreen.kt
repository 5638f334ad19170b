/*
 * Lets the user edit the start and end times of the night-mode notification setting. The screen
 * observes `notificationSetting` from a `NotificationSettingViewModel` that belongs to the
 * activity returned by `getAppCompatActivity`, so other screens using that same owner share the
 * instance. Each of the two pickers keeps its own expanded flag. Picking a time writes an updated
 * copy back through `setNightModeSetting` and logs a matching analytics event. `popBack` is called
 * only from the toolbar's back button.
 */
package com.meldano.feature.setting.presentation.screen.notification

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import com.meldano.common_ui.R
import com.meldano.common_ui.composable.AnimatedToolbarLazyColumn
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.widget.NavigationButton
import com.meldano.common_ui.util.getAppCompatActivity
import com.meldano.common_ui.util.toAnnotatedStringFromHtml
import com.meldano.feature.setting.presentation.composable.NotificationNightModeTimePicker
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.TrackPageView
import com.meldano.foundation.analytics.trackWithReceiver
import com.meldano.shared_feature.notification.ui.NotificationSettingViewModel

@Composable
fun GlucoseNotificationNightModeTimeScreen(
    viewModel: NotificationSettingViewModel = viewModel(viewModelStoreOwner = getAppCompatActivity()),
    popBack: () -> Unit,
) {
    // Each new emission recomposes the screen. Collection pauses while the lifecycle is below
    // STARTED, so the pickers show the last value collected.
    val notificationSetting by viewModel.notificationSetting.collectAsStateWithLifecycle()
    val nightModeSetting = notificationSetting.notifyNightMode

    TrackPageView(AnalyticsEventType.noti_night_slot_page)

    // The toolbar's back button is the only place `popBack` is called.
    AnimatedToolbarLazyColumn(
        Modifier.fillMaxSize(),
        listState = rememberLazyListState(),
        navigationButton = NavigationButton.Back,
        onNavigationClick = popBack,
        title = stringResource(R.string.setting_night_mode_time)
    ) {
        // All content sits in a single lazy item. The plain `remember` flags below live inside
        // this item, so they reset to collapsed if the item is disposed.
        item {
            Spacer(Modifier.height(4.dp))
            // The description resource is parsed as HTML into an annotated string, so markup in
            // the text is rendered as styling.
            Text(
                text = stringResource(R.string.setting_night_mode_time_desc).toAnnotatedStringFromHtml(),
                modifier = Modifier.padding(horizontal = 16.dp),
                color = VCTheme.colors.onSurface40,
                style = VCTheme.typo.body,
            )
            Spacer(Modifier.height(24.dp))

            // The flag flips on every click of the picker, which opens and closes it. It is
            // separate from the end-time flag, so both pickers can be open together.
            var isStartTimeSelected by remember { mutableStateOf(false) }
            // onTimeChanged sends the updated setting with a copy of the pre-change setting as
            // prevSetting. Both come from the value read at the last recomposition.
            NotificationNightModeTimePicker(
                title = stringResource(R.string.start_time),
                localTime = nightModeSetting.start,
                modifier = Modifier.padding(horizontal = 16.dp),
                onClick = { isStartTimeSelected = !isStartTimeSelected },
                expanded = isStartTimeSelected,
                onTimeChanged = { pickedTime ->
                    val uiModel = nightModeSetting.copy()
                    viewModel.setNightModeSetting(
                        nightModeSetting.copy(start = pickedTime), prevSetting = uiModel)
                    AnalyticsEventType.noti_night_slot_starttime.trackWithReceiver()
                },
            )
            Spacer(Modifier.height(16.dp))

            var isEndTimeSelected by remember { mutableStateOf(false) }
            // This mirrors the start picker but replaces only `end`. The current `start` is
            // carried over from the same recomposition snapshot.
            NotificationNightModeTimePicker(
                title = stringResource(R.string.end_time),
                localTime = nightModeSetting.end,
                modifier = Modifier.padding(horizontal = 16.dp),
                onClick = { isEndTimeSelected = !isEndTimeSelected },
                expanded = isEndTimeSelected,
                onTimeChanged = { pickedTime ->
                    val uiModel = nightModeSetting.copy()
                    viewModel.setNightModeSetting(
                        nightModeSetting.copy(end = pickedTime), prevSetting = uiModel)
                    AnalyticsEventType.noti_night_slot_endtime.trackWithReceiver()
                },
            )
        }
    }
}
