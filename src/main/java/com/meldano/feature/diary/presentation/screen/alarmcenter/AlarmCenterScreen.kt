/*
 * Renders the alarm center as a two-page tabbed pager, with one page for normal alarms and one for
 * hospital group messages, each fed by a UiState flow from an activity-scoped
 * AlarmCenterViewModel. On first composition it asks the view model to load both lists. Each page
 * then shows an error view, a progress indicator or the list, in that order of precedence. Card
 * clicks go to the view model, which answers through its clickAlarmEvent SharedFlow, and
 * HandleClickAlarmEvent collects that flow and turns each event into a navigation callback. The
 * page being shown is written back to the view model so the pager reopens on it.
 */
package com.meldano.feature.diary.presentation.screen.alarmcenter

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.meldano.common_ui.R
import com.meldano.common_ui.UiState
import com.meldano.common_ui.composable.AnimatedToolbarTabPager
import com.meldano.common_ui.composable.NetworkError
import com.meldano.common_ui.composable.PAGE_NON_CONTENT_HEIGHT
import com.meldano.common_ui.composable.ProgressIndicator
import com.meldano.common_ui.composable.model.TabState
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.widget.NavigationButton
import com.meldano.common_ui.design_system.widget.dialog.VCAlertDialog
import com.meldano.common_ui.util.getAppCompatActivity
import com.meldano.feature.diary.presentation.model.AlarmState
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.TrackPageView
import com.meldano.foundation.notification.model.ChannelType
import com.meldano.foundation.notification.util.NotificationUtil
import com.meldano.global.data.alarm.model.AlarmType
import kotlinx.coroutines.flow.SharedFlow

/**
 * These page indices are compared against the pager's page argument, so they must match the order
 * of the tabs built from AlarmCenterTabType.entries below.
 */
const val NORMAL_ALARM_PAGE = 0
const val HOSPITAL_GROUP_PAGE = 1

/**
 * 알림센터
 * **/
@Composable
fun AlarmCenterScreen(
    alarmCenterViewModel: AlarmCenterViewModel = viewModel(viewModelStoreOwner = getAppCompatActivity()),
    onBackClick: () -> Unit,
    navigateToScheme: (scheme: String) -> Unit,
    navigateToDiary: (type: AlarmType) -> Unit,
) {
    // Every flow is collected with lifecycle awareness, so collection pauses while the lifecycle
    // is below STARTED and the last collected value stays in use.
    val glucoseTargetRange by alarmCenterViewModel.glucoseTargetRange.collectAsStateWithLifecycle()
    val isConnectedPlaceAndReceivedMessages by alarmCenterViewModel.isConnectedPlaceAndReceivedMessages.collectAsStateWithLifecycle()
    val hasUnreadAnyMessages by alarmCenterViewModel.hasUnreadAnyMessages.collectAsStateWithLifecycle()
    val alarmNormalStateUiState by alarmCenterViewModel.alarmNormalList.collectAsStateWithLifecycle()
    val alarmHospitalGroupStateUiState by alarmCenterViewModel.alarmHospitalGroupList.collectAsStateWithLifecycle()
    val isNetworkConnected by alarmCenterViewModel.isNetworkConnected.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // Keyed on Unit, so both loads start once per entry into composition and not on recomposition;
    // resetAndLoad is always called before loadHospitalGroupAlarm.
    LaunchedEffect(Unit) {
        alarmCenterViewModel.resetAndLoad()
        alarmCenterViewModel.loadHospitalGroupAlarm()
    }
    HandleClickAlarmEvent(alarmCenterViewModel.clickAlarmEvent, navigateToScheme, navigateToDiary)

    // The safe cast yields null for any state that is not Success, so null here means either
    // loading or error. The error check further down runs first to tell the two apart.
    val alarmNormalList =
        (alarmNormalStateUiState as? UiState.Success<List<AlarmState.Normal>>)?.data
    val alarmNormalListError =
        (alarmNormalStateUiState as? UiState.Error)

    val alarmHospitalGroupList =
        (alarmHospitalGroupStateUiState as? UiState.Success<List<AlarmState.HospitalGroup>>)?.data
    val alarmHospitalGroupListError =
        (alarmHospitalGroupStateUiState as? UiState.Error)

    // remember keeps the same TabState objects across recompositions, so the badge written below
    // persists and the pager always receives one list instance.
    val tabStateList = remember { AlarmCenterTabType.entries.map { TabState(it.tabName) } }
    // Re-runs whenever the unread flag changes. getOrNull leaves the badge untouched instead of
    // throwing if the tab list has no entry at that ordinal.
    LaunchedEffect(hasUnreadAnyMessages) {
        tabStateList.getOrNull(AlarmCenterTabType.HOSPITAL_GROUP.ordinal)?.showBadge?.value =
            hasUnreadAnyMessages
    }
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = VCTheme.colors.surface
    ) {
        // initialPage is read from the view model, and each page body stores the current page back
        // into it. Because the view model is owned by the activity, the last tab shown survives
        // leaving and reopening this screen. The tab row is shown only while
        // isConnectedPlaceAndReceivedMessages is true.
        AnimatedToolbarTabPager(
            title = stringResource(R.string.alarm_center),
            tabStateList = tabStateList,
            initialPage = alarmCenterViewModel.initialPage,
            showTab = isConnectedPlaceAndReceivedMessages,
            navigationButton = NavigationButton.Back,
            onNavigationClick = onBackClick,
        ) { page ->
            alarmCenterViewModel.initialPage = page
            // These calls sit directly in the composable body, not in an effect, so they run every
            // time a page's content is composed. For the normal page, setLastNotificationId and
            // the cancel call for the direct notice channel are repeated on each such composition.
            when (page) {
                //일반 알림
                NORMAL_ALARM_PAGE -> {
                    alarmCenterViewModel.setLastNotificationId()
                    NotificationUtil.cancelAllWithoutId(
                        context = context,
                        channelId = ChannelType.DIRECT_NOTICE.channelId
                    )
                }
                //병원 그룹 메시지
                HOSPITAL_GROUP_PAGE -> {
                    // TrackPageView is itself a composable, so the page view is reported from
                    // composition of the hospital group page rather than from a click handler.
                    TrackPageView(AnalyticsEventType.diary_noticenter_pro_page)
                }
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(VCTheme.colors.background),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                when (page) {
                    NORMAL_ALARM_PAGE -> {
                        when {
                            // An error takes precedence over a missing list, and a missing list
                            // shows the spinner. When offline, the error view offers a retry that
                            // reloads both lists; when online, it shows only the unknown error
                            // text and offers no retry.
                            alarmNormalListError != null -> {
                                if (!isNetworkConnected) {
                                    NetworkError(
                                        modifier = Modifier.height(height = PAGE_NON_CONTENT_HEIGHT),
                                        onRefresh = {
                                            alarmCenterViewModel.loadNormalAlarm()
                                            alarmCenterViewModel.loadHospitalGroupAlarm()
                                        }
                                    )
                                } else {
                                    NetworkError(
                                        modifier = Modifier.height(height = PAGE_NON_CONTENT_HEIGHT),
                                        errorMessage = stringResource(R.string.unknown_error),
                                    )
                                }
                            }

                            alarmNormalList == null -> {
                                ProgressIndicator(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .height(PAGE_NON_CONTENT_HEIGHT)
                                )
                            }

                            else -> {
                                // This page's refresh reloads only the normal list, leaving the
                                // hospital group list as it is.
                                AlarmCenterNormalPage(
                                    list = alarmNormalList,
                                    glucoseTargetRange = glucoseTargetRange,
                                    onSelected = { alarmCenterViewModel.onClickAlarmCard(it) },
                                    onRefresh = { alarmCenterViewModel.loadNormalAlarm() },
                                )
                            }
                        }
                    }

                    HOSPITAL_GROUP_PAGE -> {
                        when {
                            // The order here is the same as on the normal page. The offline retry
                            // also reloads both lists, not just this one.
                            alarmHospitalGroupListError != null -> {
                                if (!isNetworkConnected) {
                                    NetworkError(
                                        modifier = Modifier.height(height = PAGE_NON_CONTENT_HEIGHT),
                                        onRefresh = {
                                            alarmCenterViewModel.loadNormalAlarm()
                                            alarmCenterViewModel.loadHospitalGroupAlarm()
                                        }
                                    )
                                } else {
                                    NetworkError(
                                        modifier = Modifier.height(height = PAGE_NON_CONTENT_HEIGHT),
                                        errorMessage = stringResource(R.string.unknown_error),
                                    )
                                }
                            }

                            alarmHospitalGroupList == null -> {
                                ProgressIndicator(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .height(PAGE_NON_CONTENT_HEIGHT)
                                )
                            }

                            else -> {
                                // No refresh callback is passed, so from this screen the list is
                                // reloaded only by the offline retry above or by a new entry into
                                // the screen.
                                AlarmCenterHospitalGroupPage(
                                    alarmList = alarmHospitalGroupList,
                                    onClickAlarmCard = { alarmCenterViewModel.onClickAlarmCard(it) },
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Collects click events while the screen is composed. The LaunchedEffect is keyed on the flow, so
 * it keeps a single collector and restarts only if a different flow instance is passed in.
 */
@Composable
private fun HandleClickAlarmEvent(
    clickEvent: SharedFlow<ClickAlarmEvent>,
    navigateToScheme: (scheme: String) -> Unit,
    navigateToDiary: (type: AlarmType) -> Unit,
) {
    // Holds a string resource id. The dialog below appears while it is non-null, and dismissing
    // the dialog resets it to null.
    val popUpMessage = remember { mutableStateOf<Int?>(value = null) }
    LaunchedEffect(clickEvent) {
        // Each event maps to exactly one callback. NavigateToSchemeWithEntryPoint and
        // NavigateToScheme both go through navigateToScheme and differ only in which string they
        // pass.
        clickEvent.collect { event ->
            when (event) {
                is ClickAlarmEvent.NavigateToDiary -> navigateToDiary.invoke(
                    event.type
                )

                is ClickAlarmEvent.NavigateToSchemeWithEntryPoint -> navigateToScheme(
                    event.schemeWithEntryPoint
                )

                is ClickAlarmEvent.NavigateToScheme -> navigateToScheme(event.scheme)

                is ClickAlarmEvent.NavigateToHospitalGroupMessage -> {
                    // A hospital group event with no state or no scheme is dropped without
                    // navigating.
                    event.state?.scheme?.let { scheme -> navigateToScheme(scheme) }
                }
            }
        }
    }
    popUpMessage.value?.let {
        VCAlertDialog(
            text = stringResource(it),
            confirmButtonText = stringResource(R.string.confirm),
            onDismissRequest = { popUpMessage.value = null },
        )
    }
}
