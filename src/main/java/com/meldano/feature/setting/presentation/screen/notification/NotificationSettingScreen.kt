/*
 * Builds the notification settings screen and keeps each switch in step with the view model's
 * NotificationSettingState. NotificationSettingScreen collects that state, loads the settings
 * once, shows a toast for each message the view model emits, and places Contents inside an
 * animated toolbar list. Contents lays out the sections in a fixed order and reports changes only
 * through callbacks: a switch builds a NotifySetting for onToggle, and a detail row calls a
 * navigation lambda. NotificationSettingItem reuses Contents in another lazy list and wraps every
 * callback so it also sends an analytics event chosen by the three private mapping functions. Both
 * system back and the toolbar back button call viewModel.unexpanded() before popBack.
 */
package com.meldano.feature.setting.presentation.screen.notification

import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.meldano.common_ui.R
import com.meldano.common_ui.composable.AnimatedToolbarLazyColumn
import com.meldano.common_ui.composable.GlucoseNotificationCondition
import com.meldano.common_ui.composable.GlucoseSettingDepthItem
import com.meldano.common_ui.composable.MenuItem
import com.meldano.common_ui.composable.SelectDataItem
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.widget.NavigationButton
import com.meldano.common_ui.util.getAppCompatActivity
import com.meldano.common_ui.util.toAnnotatedStringFromHtml
import com.meldano.feature.setting.presentation.composable.SettingSubTitle
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.TrackPageView
import com.meldano.foundation.notification.model.NotifyType
import com.meldano.global.data.cgm.model.GlucoseType
import com.meldano.shared_feature.notification.domain.NotificationRingtoneModeType
import com.meldano.shared_feature.notification.domain.NotificationSettingState
import com.meldano.shared_feature.notification.domain.NotifySetting
import com.meldano.shared_feature.notification.domain.intervalString
import com.meldano.shared_feature.notification.domain.toNightModeDateDescription
import com.meldano.shared_feature.notification.ui.NotificationSettingViewModel
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.State
import com.meldano.foundation.analytics.trackForEventType

/**
 * Chooses the click event for a toggled switch. Types not listed here, such as
 * NOTIFY_ROUTINE_RECORD_NOTICE and NOTIFY_CHALLENGE, return null, so the caller sends no event for
 * those switches. NOTIFY_DIRECT_NOTICE is also absent, because the caller tracks it separately
 * before this is reached.
 */
private fun NotifySetting.toAnalyticsClickEventType(): AnalyticsEventType? =
    when (type) {
        NotifyType.NOTIFY_RECORD_MEAL -> AnalyticsEventType.noti_setting_rising
        NotifyType.NOTIFY_REALTIME_ANALYSIS -> AnalyticsEventType.noti_setting_report
        NotifyType.NOTIFY_AFTER_MEAL_WALKING -> AnalyticsEventType.noti_setting_aftermealwalking
        NotifyType.NOTIFY_SENSOR_STATUS -> AnalyticsEventType.noti_setting_sensor
        NotifyType.NOTIFY_INSULIN_RECORD_NOTICE -> AnalyticsEventType.noti_setting_smartcap
        NotifyType.NOTIFY_SOCIAL_CHEERING -> AnalyticsEventType.noti_setting_cheering
        NotifyType.NOTIFY_SOCIAL_GLUCOSE -> AnalyticsEventType.noti_setting_friend_setting
        NotifyType.NOTIFY_COMMUNITY_ACTIVITY -> AnalyticsEventType.noti_setting_like_comment
        NotifyType.NOTIFY_COMMUNITY_MISSION -> AnalyticsEventType.noti_setting_mission
        NotifyType.NOTIFY_COMMUNITY_DAILY_MISSION -> AnalyticsEventType.noti_setting_daily_mission
        NotifyType.NOTIFY_NEWS_EVENT -> AnalyticsEventType.noti_setting_marketing
        else -> null
    }

/**
 * This is an exhaustive when over GlucoseType with no else branch, so it never returns null.
 * Adding a GlucoseType constant stops this from compiling until that constant is given an event.
 */
private fun GlucoseType.toAnalyticsClickEventType(): AnalyticsEventType =
    when (this) {
        GlucoseType.HIGH -> AnalyticsEventType.noti_setting_high
        GlucoseType.LOW -> AnalyticsEventType.noti_setting_low
        GlucoseType.VERY_LOW -> AnalyticsEventType.noti_setting_verylow
        GlucoseType.LOW_SOON -> AnalyticsEventType.noti_setting_lowsoon
    }

/**
 * Only the two social ringtone modes have click events. Every other mode returns null, and the
 * caller then skips tracking.
 */
private fun NotificationRingtoneModeType.toAnalyticsClickEventType(): AnalyticsEventType? =
    when (this) {
        NotificationRingtoneModeType.SOCIAL_LOW -> AnalyticsEventType.noti_setting_friend_low
        NotificationRingtoneModeType.SOCIAL_VERY_LOW -> AnalyticsEventType.noti_setting_friend_verylow
        else -> null
    }

/**
 * The default view model is scoped to the activity returned by getAppCompatActivity(), not to this
 * destination. Any other composable that asks for it with the same owner gets the same instance,
 * and the instance outlives this screen.
 */
@Composable
fun NotificationSettingScreen(
    viewModel: NotificationSettingViewModel = viewModel(viewModelStoreOwner = getAppCompatActivity()),
    popBack: () -> Unit,
    navigateToGlucoseDetail: (GlucoseType) -> Unit,
    navigateToDetailNightMode: () -> Unit,
    navigateToRingtoneMode: (NotificationRingtoneModeType) -> Unit
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED. Each new
    // state recomposes Contents with fresh values.
    val notificationSetting by viewModel.notificationSetting.collectAsStateWithLifecycle()

    // Both the toolbar button and the system back handler use this lambda, so both paths call
    // unexpanded() before popBack in the same order.
    val onClickBackButton = {
        viewModel.unexpanded()
        popBack()
    }

    // Because the key is Unit, getSettings runs once when the screen enters composition, not on
    // every recomposition. It runs again only if the screen leaves composition and comes back.
    LaunchedEffect(Unit) {
        viewModel.getSettings()
    }

    val context = LocalContext.current
    // This effect is keyed on the flow object, so collection lasts as long as the screen stays
    // composed. It restarts only if the view model exposes a different flow instance. Each emitted
    // message becomes a short toast that uses the context captured above.
    LaunchedEffect(viewModel.toastMessage) {
        viewModel.toastMessage.collect { message ->
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
    }

    // The handler intercepts system back only while this composable is in composition.
    BackHandler(onBack = { onClickBackButton() })
    TrackPageView(eventType = AnalyticsEventType.noti_setting_page)

    // The whole of Contents is a single lazy item, so all rows are composed together rather than
    // one at a time as they scroll into view.
    AnimatedToolbarLazyColumn(
        modifier = Modifier.fillMaxSize(),
        rememberLazyListState(),
        navigationButton = NavigationButton.Back,
        onNavigationClick = onClickBackButton,
        title = stringResource(id = R.string.notification_setting),
    ) {
        item {
            // On this screen a toggle goes straight to setSetting with one argument, with no
            // analytics and no prevEnabled. NotificationSettingItem adds both of those.
            Contents(
                settings = notificationSetting,
                onToggle = { viewModel.setSetting(it) },
                navigateToGlucoseDetail = navigateToGlucoseDetail,
                navigateToDetailNightMode = navigateToDetailNightMode,
                navigateToRingtoneMode = navigateToRingtoneMode
            )
        }
    }
}

/**
 * Contents holds no state and has no view model. It only reads from settings and reports through
 * the four callbacks, so it can be placed under any caller that owns the state.
 */
@Composable
internal fun Contents(
    settings: NotificationSettingState,
    onToggle: (NotifySetting) -> Unit,
    navigateToGlucoseDetail: (GlucoseType) -> Unit,
    navigateToDetailNightMode: () -> Unit,
    navigateToRingtoneMode: (NotificationRingtoneModeType) -> Unit
) {
    // A local divider, inset 16dp on each side, placed between sections.
    @Composable
    fun ItemDivider() {
        HorizontalDivider(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .height(1.dp),
            color = VCTheme.colors.line
        )
    }

    Spacer(Modifier.height(24.dp))

    SettingSubTitle(stringResource(id = R.string.notification_glucose))
    // Rows appear in the order of the notifyGlucoseAlerts list, not in a fixed order. An entry
    // whose type is not one of the four glucose types produces no row.
    settings.notifyGlucoseAlerts
        .forEach {
            when (it.type) {
                // The high alert row shows the threshold with the Above condition, and tapping it
                // opens the HIGH detail screen. The right-hand label comes from
                // intervalString(true).
                NotifyType.NOTIFY_HIGH -> {
                    GlucoseSettingDepthItem(
                        title = R.string.notification_glucose_high,
                        condition = GlucoseNotificationCondition.Above,
                        modifier = Modifier.padding(16.dp),
                        onClick = {
                            navigateToGlucoseDetail(GlucoseType.HIGH)
                        },
                        initialGlucoseValue = it.glucoseNotification.value.toInt(),
                        depthDescription = it.intervalString(true)
                    )
                }
                NotifyType.NOTIFY_LOW -> {

                    GlucoseSettingDepthItem(
                        title = R.string.notification_glucose_low,
                        condition = GlucoseNotificationCondition.Below,
                        modifier = Modifier.padding(16.dp),
                        onClick = {
                            navigateToGlucoseDetail(GlucoseType.LOW)
                        },
                        initialGlucoseValue = it.glucoseNotification.value.toInt(),
                        depthDescription = it.intervalString(true)
                    )
                }
                NotifyType.NOTIFY_VERY_LOW -> {
                    GlucoseSettingDepthItem(
                        title = R.string.notification_glucose_very_low,
                        condition = GlucoseNotificationCondition.Below,
                        modifier = Modifier.padding(16.dp),
                        onClick = {
                            navigateToGlucoseDetail(GlucoseType.VERY_LOW)
                        },
                        initialGlucoseValue = it.glucoseNotification.value.toInt(),
                        depthDescription = it.intervalString(true)
                    )
                }
                // Low soon shows a formatted description instead of a threshold. A null
                // glucoseValuePerMinute falls back to 3, so a value of 70 with no rate is
                // formatted with 70 and 3. The HTML string is then converted to an annotated
                // string.
                NotifyType.NOTIFY_LOW_SOON -> {
                    GlucoseSettingDepthItem(
                        title = R.string.notification_glucose_low_soon,
                        modifier = Modifier.padding(16.dp),
                        onClick = {
                            navigateToGlucoseDetail(GlucoseType.LOW_SOON)
                        },
                        description = stringResource(
                            id = R.string.notification_glucose_low_soon_desc,
                            it.glucoseNotification.value.toInt(),
                            it.glucoseNotification.glucoseValuePerMinute ?: 3
                        ).toAnnotatedStringFromHtml(),
                        depthDescription = it.intervalString(true)
                    )
                }
                else -> Unit
            }
        }

    // Every switch builds a new NotifySetting with the switch's new value as the first argument
    // and a fixed type. Saving that setting is left to the onToggle receiver.
    SelectDataItem(
        modifier = Modifier.padding(16.dp),
        title = R.string.notification_glucose_increase,
        description = stringResource(
            id = R.string.notification_glucose_increase_desc
        ),
        checked = settings.notifyPghdMealRecordOn,
        onToggle = {
            onToggle(NotifySetting(it, type = NotifyType.NOTIFY_RECORD_MEAL))
        }
    )

    SelectDataItem(
        modifier = Modifier.padding(16.dp),
        title = R.string.notification_realtime_report,
        description = stringResource(
            id = R.string.notification_realtime_report_guide
        ),
        checked = settings.notifyRealtimeAnalysisEnabled,
        onToggle = {
            onToggle(NotifySetting(it, type = NotifyType.NOTIFY_REALTIME_ANALYSIS))
        }
    )

    SelectDataItem(
        modifier = Modifier.padding(16.dp),
        title = R.string.notification_after_meal_walking,
        checked = settings.notifyAfterMealWalkingOn,
        onToggle = {
            onToggle(NotifySetting(it, type = NotifyType.NOTIFY_AFTER_MEAL_WALKING))
        }
    )

    // Night mode is a navigation row, not a switch. Its label shows the on or off string from
    // notifyNightMode.isOn, and its description comes from toNightModeDateDescription.
    GlucoseSettingDepthItem(
        title = R.string.setting_night_mode,
        modifier = Modifier.padding(16.dp),
        onClick = { navigateToDetailNightMode() },
        description = settings.notifyNightMode.toNightModeDateDescription(),
        depthDescription = if (settings.notifyNightMode.isOn)
            stringResource(id = R.string.setting_on)
        else stringResource(id = R.string.setting_off)
    )

    ItemDivider()

    SettingSubTitle(stringResource(id = R.string.notification_sensor_status))

    SelectDataItem(
        modifier = Modifier.padding(16.dp),
        title = R.string.notification_sensor_duration_calibration,
        description = stringResource(
            id = R.string.notification_sensor_status_desc
        ),
        checked = settings.notifySensorStatusAlertEnabled,
        onToggle = {
            onToggle(NotifySetting(it, type = NotifyType.NOTIFY_SENSOR_STATUS))
        }
    )

    ItemDivider()

    SettingSubTitle(stringResource(id = R.string.notification_favorite_routine_title))

    // NOTIFY_ROUTINE_RECORD_NOTICE has no analytics mapping, so when this is hosted by
    // NotificationSettingItem, toggling it sends no click event.
    SelectDataItem(
        modifier = Modifier.padding(16.dp),
        title = R.string.notification_favorite_routine_record,
        description = stringResource(
            id = R.string.notification_favorite_routine_record_desc
        ),
        checked = settings.notifyRoutineRecordNoticeEnabled,
        onToggle = {
            onToggle(NotifySetting(it, type = NotifyType.NOTIFY_ROUTINE_RECORD_NOTICE))
        }
    )

    ItemDivider()

    SettingSubTitle(stringResource(id = R.string.notification_smart_cap_title))

    SelectDataItem(
        modifier = Modifier.padding(16.dp),
        title = R.string.notification_smart_cap_insulin_record,
        description = stringResource(
            id = R.string.notification_smart_cap_insulin_record_desc
        ),
        checked = settings.notifyInsulinRecordNoticeEnabled,
        onToggle = {
            onToggle(NotifySetting(it, type = NotifyType.NOTIFY_INSULIN_RECORD_NOTICE))
        }
    )

    ItemDivider()

    SettingSubTitle(stringResource(id = R.string.notification_friend))

    SelectDataItem(
        modifier = Modifier.padding(16.dp),
        title = R.string.notification_friend_cheer_up,
        description = stringResource(
            id = R.string.notification_friend_cheer_up_desc
        ),
        checked = settings.notifySocialCheeringEnabled,
        onToggle = {
            onToggle(NotifySetting(it, type = NotifyType.NOTIFY_SOCIAL_CHEERING))
        }
    )

    // defaultMinSize keeps this row at least 60dp tall even when its text is short.
    SelectDataItem(
        modifier = Modifier
            .padding(16.dp)
            .defaultMinSize(minHeight = 60.dp),
        title = R.string.notification_friend_glucose,
        description = stringResource(
            id = R.string.notification_friend_glucose_desc
        ),
        checked = settings.notifySocialGlucoseEnabled,
        onToggle = {
            onToggle(NotifySetting(it, type = NotifyType.NOTIFY_SOCIAL_GLUCOSE))
        }
    )

    // The sub label is the text resource of the mode currently set. Tapping the row opens the
    // ringtone mode picker for SOCIAL_LOW.
    MenuItem(
        title = stringResource(id = R.string.notification_friend_glucose_low_noti_mode),
        subInfo = stringResource(
            id = settings.socialLowGlucoseNotificationMode.textResId
        ),
        onClick = {
            navigateToRingtoneMode(NotificationRingtoneModeType.SOCIAL_LOW)
        }
    )

    // This is the same pattern as the row above, but it reads the very low mode and opens the
    // picker with SOCIAL_VERY_LOW.
    MenuItem(
        title = stringResource(id = R.string.notification_friend_glucose_very_low_noti_mode),
        subInfo = stringResource(
            id = settings.socialVeryLowGlucoseNotificationMode.textResId
        ),
        onClick = {
            navigateToRingtoneMode(NotificationRingtoneModeType.SOCIAL_VERY_LOW)
        }
    )

    ItemDivider()

    SettingSubTitle(stringResource(id = R.string.notification_community))

    SelectDataItem(
        modifier = Modifier.padding(16.dp),
        title = R.string.notification_community_activity,
        description = stringResource(
            id = R.string.notification_community_activity_desc
        ),
        checked = settings.notifyCommunityActivityEnabled,
        onToggle = {
            onToggle(NotifySetting(it, type = NotifyType.NOTIFY_COMMUNITY_ACTIVITY))
        }
    )

    // NOTIFY_CHALLENGE has no analytics mapping, so toggling it sends no click event.
    SelectDataItem(
        modifier = Modifier.padding(16.dp),
        title = R.string.notification_challenge_ended,
        description = stringResource(
            id = R.string.notification_challenge_ended_desc
        ),
        checked = settings.notifyChallengeEnabled,
        onToggle = {
            onToggle(NotifySetting(it, type = NotifyType.NOTIFY_CHALLENGE))
        }
    )

    SelectDataItem(
        modifier = Modifier.padding(16.dp),
        title = R.string.notification_mission_badge,
        description = stringResource(
            id = R.string.notification_mission_badge_desc
        ),
        checked = settings.notifyCommunityMissionEnabled,
        onToggle = {
            onToggle(NotifySetting(it, type = NotifyType.NOTIFY_COMMUNITY_MISSION))
        }
    )

    SelectDataItem(
        modifier = Modifier.padding(16.dp),
        title = R.string.notification_daily_mission,
        description = stringResource(
            id = R.string.notification_daily_mission_desc
        ),
        checked = settings.notifyCommunityDailyMissionEnabled,
        onToggle = {
            onToggle(NotifySetting(it, type = NotifyType.NOTIFY_COMMUNITY_DAILY_MISSION))
        }
    )

    // A null notifyDirectNoticeEnabled hides the whole direct notice section. The let block
    // returns Unit from its last divider, which is not null, so the elvis branch runs only when
    // the value is null. Either way exactly one divider appears right before the events subtitle.
    settings.notifyDirectNoticeEnabled?.let { notifyDirectNoticeEnabled ->
        ItemDivider()
        SettingSubTitle(stringResource(id = R.string.notification_direct_notice))
        SelectDataItem(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .defaultMinSize(minHeight = 60.dp),
            title = R.string.direct_notice_event,
            description = stringResource(id = R.string.direct_notice_event_desc),
            checked = notifyDirectNoticeEnabled,
            onToggle = {
                onToggle(NotifySetting(it, type = NotifyType.NOTIFY_DIRECT_NOTICE))
            }
        )
        ItemDivider()
    } ?: ItemDivider()

    SettingSubTitle(stringResource(id = R.string.notification_event))
    // The events row passes its type positionally and uses horizontal padding only, unlike most
    // rows above, which pad 16dp on all sides.
    SelectDataItem(
        modifier = Modifier
            .padding(
                horizontal = 16.dp
            )
            .defaultMinSize(minHeight = 60.dp),
        title = R.string.notification_event_desc,
        checked = settings.notifyNewsEventEnabled,
        onToggle = {
            onToggle(NotifySetting(it, NotifyType.NOTIFY_NEWS_EVENT))
        }
    )
}

/**
 * Lets another lazy list host this settings block. The state arrives as a State and is read
 * through .value inside this function, so changes recompose here. Every callback is wrapped to add
 * an analytics event.
 */
@Composable
fun LazyItemScope.NotificationSettingItem(
    navigateToGlucoseDetail: (GlucoseType) -> Unit,
    navigateToDetailNightMode: () -> Unit,
    navigateToRingtoneMode: (NotificationRingtoneModeType) -> Unit,
    notificationSetting: State<NotificationSettingState>,
    viewModel: NotificationSettingViewModel,
) {
    // prevEnabled is the opposite of the new value, on the assumption that the switch only ever
    // flips. Each navigation wrapper navigates first and tracks afterwards.
    Contents(
        settings = notificationSetting.value,
        onToggle = { notifySetting: NotifySetting ->
            viewModel.setSetting(notifySetting = notifySetting, prevEnabled = notifySetting.enabled.not())
            // 사용자 설정 알람 클릭 로그
            if (notifySetting.type == NotifyType.NOTIFY_DIRECT_NOTICE) {
                // Direct notice sends separate on and off events rather than one event with a
                // set_status property.
                when (notifySetting.enabled) {
                    true -> trackForEventType(AnalyticsEventType.more_noti_setting_pro_on)
                    else -> trackForEventType(AnalyticsEventType.more_noti_setting_pro_off)
                }
            } else {
                // set_status is sent as the string "true" or "false". Types that map to null are
                // not tracked.
                notifySetting.toAnalyticsClickEventType()?.let {
                    trackForEventType(
                        eventType = it,
                        properties = mapOf("set_status" to notifySetting.enabled.toString())
                    )
                }
            }
        },
        navigateToGlucoseDetail = { glucoseType ->
            navigateToGlucoseDetail(glucoseType)
            // 혈당별 상세 설정 클릭 로그
            trackForEventType(eventType = glucoseType.toAnalyticsClickEventType())
        },
        navigateToDetailNightMode = {
            navigateToDetailNightMode()
            // 야간 모드 설정 클릭 로그
            trackForEventType(eventType = AnalyticsEventType.noti_setting_night)
        },
        navigateToRingtoneMode = { type ->
            navigateToRingtoneMode(type)
            type.toAnalyticsClickEventType()?.let { trackForEventType(it) }
        }
    )
}
