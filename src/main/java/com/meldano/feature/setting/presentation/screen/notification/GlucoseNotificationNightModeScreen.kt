/*
 * Shows the night-mode notification settings and turns user input into view-model updates,
 * navigation calls and analytics events. It collects the view model's notificationSetting flow in
 * a lifecycle-aware way, and its notifyNightMode part supplies the toggle state, the time-range
 * description and the ringtone label. By default the view model comes from the hosting
 * AppCompatActivity's store, so any screen that gets it the same way works on one shared instance.
 * The time row and the ringtone row each call their navigation callback first and then log an
 * event. The ringtone row passes NIGHT_MODE so the next screen knows which setting it is editing.
 */
package com.meldano.feature.setting.presentation.screen.notification

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import com.meldano.common_ui.R
import com.meldano.common_ui.composable.AnimatedToolbarLazyColumn
import com.meldano.common_ui.composable.GlucoseSettingDepthItem
import com.meldano.common_ui.composable.ToggleButton
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.widget.NavigationButton
import com.meldano.common_ui.util.getAppCompatActivity
import com.meldano.common_ui.util.toAnnotatedStringFromHtml
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.TrackPageView
import com.meldano.foundation.analytics.trackForEventType
import com.meldano.foundation.notification.dto.GlucoseNotificationNightMode
import com.meldano.shared_feature.notification.domain.NotificationRingtoneModeType
import com.meldano.shared_feature.notification.domain.toNightModeDateDescription
import com.meldano.shared_feature.notification.ui.NotificationSettingViewModel

/**
 * 야간 모드 설정 화면
 *
 * @param viewModel 설정 화면에서 사용될 ViewModel (기본값: AppCompatActivity 범위의 ViewModel)
 * @param popBack 뒤로 가기 버튼 클릭 시 호출되는 콜백
 * @param navigateToNightModeTime 야간 모드 시간 설정 화면으로 이동할 때 호출되는 콜백
 * @param navigateToRingtoneMode 알림 음 모드 화면으로 이동할 때 호출되는 콜백 (NotificationRingtoneModeType을 파라미터로 받음)
 */
@Composable
fun GlucoseNotificationNightModeScreen(
    viewModel: NotificationSettingViewModel = viewModel(viewModelStoreOwner = getAppCompatActivity()),
    popBack: () -> Unit,
    navigateToNightModeTime: () -> Unit,
    navigateToRingtoneMode: (type: NotificationRingtoneModeType) -> Unit,
) {
    // 설정 화면 상태 관찰
    val state by viewModel.notificationSetting.collectAsStateWithLifecycle()
    // This snapshot is taken on each recomposition, and the toggle lambda below captures it. A
    // toggle therefore starts from the value shown most recently, and that value's copy becomes
    // prevSetting.
    val notifyNightMode = state.notifyNightMode
    // The page-view event is declared in composition, next to the content, rather than fired from
    // a click handler.
    TrackPageView(eventType = AnalyticsEventType.noti_night_page)
    // This provides the toolbar and the scrolling list. The back button calls popBack, and the
    // remembered list state keeps the scroll position across recompositions.
    AnimatedToolbarLazyColumn(
        modifier = Modifier.fillMaxSize(),
        listState = rememberLazyListState(),
        title = stringResource(R.string.night_mode),
        navigationButton = NavigationButton.Back,
        onNavigationClick = popBack,
    ) {
        // All rows sit in one lazy item, so they are measured and scrolled as a single block.
        item {
            // This leaves a small gap between the toolbar and the description.
            Spacer(modifier = Modifier.height(4.dp))
            // The description resource holds HTML markup, which is converted to an annotated
            // string so its formatting shows.
            Text(
                text = stringResource(R.string.night_mode_desc).toAnnotatedStringFromHtml(),
                modifier = Modifier.padding(horizontal = 16.dp),
                color = VCTheme.colors.onSurface40,
                style = VCTheme.typo.body
            )
            // This spacing separates the description from the settings rows.
            Spacer(modifier = Modifier.height(24.dp))

            // In this row the label takes weight 1f, which pushes the toggle to the end. Toggling
            // builds a copy with only isOn changed and hands both the new and the previous setting
            // to setNightModeSetting. It then logs the checked state as a string.
            Row(
                modifier = Modifier.padding(16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // 야간 모드 설정
                Text(
                    text = stringResource(R.string.night_mode),
                    modifier = Modifier.weight(1f),
                    color = VCTheme.colors.onSurface0,
                    style = VCTheme.typo.body
                )
                // This gap keeps a long label from running into the toggle.
                Spacer(modifier = Modifier.width(16.dp))

                // 야간 모드 토글 버튼
                ToggleButton(
                    modifier = Modifier.align(Alignment.CenterVertically),
                    checked = notifyNightMode.isOn,
                    onToggle = { checked ->
                        val oldMode = notifyNightMode.copy()
                        val newMode = notifyNightMode.copy(isOn = checked)
                        viewModel.setNightModeSetting(nightModeSetting = newMode, prevSetting = oldMode)
                        // 야간 모드 설정 분석 추적
                        trackForEventType(
                            eventType = AnalyticsEventType.noti_night,
                            properties = mapOf("set_status" to checked.toString())
                        )
                    }
                )
            }

            // 야간 모드 시간 설정 항목
            GlucoseSettingDepthItem(
                modifier = Modifier.padding(16.dp),
                title = R.string.setting_night_mode_time,
                description = notifyNightMode.toNightModeDateDescription(),
                depthDescription = "",
                onClick = {
                    navigateToNightModeTime()
                    trackForEventType(AnalyticsEventType.noti_night_slot)
                }
            )

            // 알림 음 설정 항목
            GlucoseSettingDepthItem(
                modifier = Modifier.padding(16.dp),
                title = R.string.notification_ringtone_mode,
                description = stringResource(notifyNightMode.notificationMode.textResId),
                depthDescription = "",
                onClick = {
                    navigateToRingtoneMode(NotificationRingtoneModeType.NIGHT_MODE)
                    trackForEventType(AnalyticsEventType.noti_night_mode)
                }
            )
        }
    }
}
