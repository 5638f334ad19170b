/*
 * Builds the diary screen: it collects diary, chart, CGM, alarm, step counter and pop-up states
 * from several view models. It lays out a header, a chart above a feed, a calendar, CGM dialogs,
 * permission prompts and a main pop-up, and routes their callbacks to the view models or the
 * navigation lambdas. A resume effect drives loading by choosing between a jump to a landing time,
 * a first load and a forced reload. The landing jump and the calendar jump share one sequence:
 * loadDiary runs, its callback waits until the recomposed screen holds the view model's new chart
 * and event map, and then scrollAndUpdateData scrolls the chart and sets the current date and feed
 * list. currentEventList is the feed's item list; these jumps write it, and it is also passed to
 * the paging, today and content blocks.
 */
package com.meldano.feature.diary.presentation.screen

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.meldano.common_ui.R
import com.meldano.common_ui.SingleToast
import com.meldano.common_ui.UiState
import com.meldano.common_ui.composable.isPortrait
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.util.colorStringToColor
import com.meldano.common_ui.util.composable.conditional
import com.meldano.common_ui.util.getAppCompatActivity
import com.meldano.feature.diary.presentation.model.ExpirationState
import com.meldano.feature.diary.presentation.screen.alarmcenter.AlarmCenterViewModel
import com.meldano.feature.diary.presentation.screen.composable.DiaryCalendar
import com.meldano.feature.diary.presentation.screen.composable.DiaryCgmStatus
import com.meldano.feature.diary.presentation.screen.composable.DiaryContent
import com.meldano.feature.diary.presentation.screen.composable.DiaryHeader
import com.meldano.feature.diary.presentation.screen.composable.DiaryPermission
import com.meldano.feature.diary.presentation.screen.composable.MainPopUpDialog
import com.meldano.global.data.alarm.model.AlarmType
import com.meldano.global.domain.RefreshViewModel
import com.meldano.global.domain.StepCounterViewModel
import com.meldano.global.domain.model.AfterMealWalkGuideState
import com.meldano.shared_feature.cgm.ui.viewmodel.ReconnectSensorViewModel
import com.meldano.shared_feature.lifelog.data.model.FeedItemData
import com.meldano.shared_feature.lifelog.data.model.LineChartUtil
import com.meldano.shared_feature.lifelog.ui.common.GlucoseLineChart
import com.meldano.shared_feature.lifelog.ui.common.GlucoseLineChartResources
import com.meldano.shared_feature.notification.ui.NotificationSettingViewModel
import com.meldano.foundation.chart.common.Interaction
import com.meldano.foundation.chart.common.extension.toMidnightInstant
import com.meldano.foundation.chart.common.extension.toPx
import com.meldano.foundation.chart.linechart.LineChartState
import com.meldano.foundation.chart.linechart.scrollToTargetDate
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import java.time.Instant
import java.time.ZoneId

/**
 * Six view models default to the activity's scope, so the screen shares those instances with other
 * screens of the same activity, while the diary and reconnect view models come from hiltViewModel
 * with the default store owner.
 */
@Composable
fun DiaryScreen(
    mainPopUpViewModel: MainPopUpViewModel = viewModel(getAppCompatActivity()),
    alarmCenterViewModel: AlarmCenterViewModel = viewModel(getAppCompatActivity()),
    refreshViewModel: RefreshViewModel = viewModel(getAppCompatActivity()),
    notificationSettingViewModel: NotificationSettingViewModel = viewModel(getAppCompatActivity()),
    stepCounterViewModel: StepCounterViewModel = viewModel(getAppCompatActivity()),
    pastaOverlayOrderingViewModel: PastaOverlayOrderingViewModel = viewModel(getAppCompatActivity()),
    diaryViewModel: DiaryViewModel = hiltViewModel(),
    reconnectSensorViewModel: ReconnectSensorViewModel = hiltViewModel(),
    alarmType: AlarmType?,
    onInputMode: (Long) -> Unit,
    reloadDiary: () -> Unit,
    navigateToRecordDetail: (String, Long, Long) -> Unit,
    navigateToAfterMealWalk: (AfterMealWalkGuideState) -> Unit,
    navigateToAlarmCenter: () -> Unit,
    navigateToFeedTab: () -> Unit,
    handleDeepLink: (deepLink: String) -> Unit,
    navigateToSelectCgm: () -> Unit,
    navigateToCheckPermission: (String, String, String) -> Unit,
    navigateToScanSensor: (String, String, String) -> Unit,
    navigateToCheckFendariaPrecondition: (String, String) -> Unit,
    navigateToLoginFendaria: () -> Unit,
    navigateToChatBot: () -> Unit,
    navigateToChatBotNotice: () -> Unit,
    navigateToMission: () -> Unit,
    navigateToExternalDevices: () -> Unit,
    navigateToRecordBgm: () -> Unit,
) {
    // Collects various states related to glucose data and UI
    val pointListUiState by diaryViewModel.pointList.collectAsStateWithLifecycle()
    val averageGlucoseMapUiState by diaryViewModel.averageGlucoseMap.collectAsStateWithLifecycle()
    val eventListUiState by diaryViewModel.eventList.collectAsStateWithLifecycle()
    val eventListMapUiState by diaryViewModel.eventListMap.collectAsStateWithLifecycle()
    val contentListUiState by diaryViewModel.contentList.collectAsStateWithLifecycle()
    val usedDeviceListUiState by diaryViewModel.usedDeviceList.collectAsStateWithLifecycle()
    // isChanged is read by the resume effect and cleared there through unchanged() after every
    // resume pass, so a set flag drives a single pass.
    val isChanged by refreshViewModel.isChanged.collectAsStateWithLifecycle()
    val isShowNotificationBadge by alarmCenterViewModel.isShowNotificationBadge.collectAsStateWithLifecycle()
    // Until the flow emits, the header receives an ExpirationState with three empty strings and a
    // false flag.
    val expirationState by diaryViewModel.expirationState.collectAsStateWithLifecycle(
        initialValue = ExpirationState("", "", "", false)
    )
    val isCgmSensorChanged by diaryViewModel.isCgmSensorChanged.collectAsStateWithLifecycle()
    val lastCgmReading by diaryViewModel.lastCgmReading.collectAsStateWithLifecycle()
    val hasCurrentSensorData by diaryViewModel.hasCurrentSensorData.collectAsStateWithLifecycle()
    val shouldShowChatBotNotice by diaryViewModel.shouldShowChatBotNotice.collectAsStateWithLifecycle()
    val shouldShowCoachMark by pastaOverlayOrderingViewModel.shouldShowCoachMark.collectAsStateWithLifecycle()
    val lineChartState by diaryViewModel.lineChartState.collectAsStateWithLifecycle()
    val lineChartLoaded by diaryViewModel.lineChartLoaded.collectAsStateWithLifecycle()
    val isPaging by diaryViewModel.isPaging.collectAsStateWithLifecycle()
    val isStepCounterRegistered by stepCounterViewModel.isStepCounterRegistered.collectAsStateWithLifecycle()
    val isSensorConnected by diaryViewModel.isSensorConnected.collectAsStateWithLifecycle()
    val isStabilizing by diaryViewModel.isStabilizing.collectAsStateWithLifecycle()
    val cgmStatus by diaryViewModel.cgmStatus.collectAsStateWithLifecycle()
    // gracePeriodState stays null until its flow emits for the first time.
    val gracePeriodState by diaryViewModel.gracePeriodState.collectAsStateWithLifecycle(initialValue = null)
    val isBluetoothOn by diaryViewModel.isBluetoothOn.collectAsStateWithLifecycle()
    val reconnectableSensorInfo by reconnectSensorViewModel.reconnectableSensorInfo.collectAsStateWithLifecycle()
    val user by diaryViewModel.user.collectAsStateWithLifecycle()
    // mainPopUp is compared against UiState.Idle both when asking for a pop-up on resume and when
    // marking the diary as covered.
    val mainPopUp by mainPopUpViewModel.popup.collectAsStateWithLifecycle()

    // Current screen configuration information
    val configuration = LocalConfiguration.current

    // The launched scrolls, paging requests and drag animations run in this scope, so they are
    // cancelled when the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()

    val isPortrait = isPortrait(configuration)
    // Held by the view model rather than remembered, so the device info and interaction outlive
    // recreation of this composable and are the same objects handed to the chart, paging and today
    // actions.
    val deviceInfo = diaryViewModel.lineChartDeviceInfo
    val interaction = diaryViewModel.lineChartInteraction

    // Most recent successful data for the current view
    val pointList by rememberUpdatedState((pointListUiState as? UiState.Success)?.data)
    // Each value is the data of a Success state and null for any other state; wrapping it in a
    // State lets the snapshotFlow in the jump callbacks read the latest composed value rather than
    // one captured when the callback was created.
    val averageGlucoseMap by rememberUpdatedState((averageGlucoseMapUiState as? UiState.Success)?.data)
    val eventList by rememberUpdatedState((eventListUiState as? UiState.Success)?.data)
    val eventListMap by rememberUpdatedState((eventListMapUiState as? UiState.Success)?.data)
    // The chart as the screen last composed it (the chart's blocks follow it only then)
    val shownLineChartState = rememberUpdatedState(lineChartState)

    // Event list currently shown in the feed
    val currentEventList = remember { mutableStateOf(emptyList<FeedItemData>()) }

    // When both states are errors, the event list's error wins; the unchecked cast of
    // eventListMapUiState only runs when eventListUiState is not an Error, which under the
    // condition means the map state is one.
    val eventListError by rememberUpdatedState(
        if (eventListUiState is UiState.Error || eventListMapUiState is UiState.Error)
            (eventListUiState as? UiState.Error) ?: eventListMapUiState as UiState.Error
        else null
    )

    // Chart widths used as scroll offsets
    val width = remember {
        (lineChartState.size.width - lineChartState.size.leftMargin - lineChartState.size.rightMargin).toPx()
    }
    // width is computed once from the first chart state's margins and is not recomputed when
    // lineChartState changes; for a width of 800 px, centerWidth is 400 px.
    val centerWidth = remember { 0.5f * width }
    // An eighth of the chart width, so 100 px for an 800 px chart; paging, the today action and
    // the calendar jump use it as their scroll offset.
    val spaceWidth = remember { width * 0.125f }

    // Becomes true when a landing jump starts and then keeps that value for the life of this
    // composition; the chart receives it as isLanding.
    var isLanding by remember { mutableStateOf(false) }

    // With no keys, the block runs on each resume of the lifecycle owner, and onPauseOrDispose has
    // nothing to undo. The order inside matters: previous values are compared before they are
    // stored, and isChanged is cleared only after the loading branch has read it.
    LifecycleResumeEffect(*emptyArray<Any?>()) {
        // Check for orientation or configuration changes
        val isConfigurationChanged =
            System.identityHashCode(diaryViewModel.prevConfiguration) != System.identityHashCode(configuration)
        // Configurations are compared by identity hash, so a new Configuration object counts as a
        // change even with equal content. On the first resume, prevConfiguration is null (identity
        // hash 0) and prevIsPortrait is null, so both changes read true.
        val isOrientationChanged = diaryViewModel.prevIsPortrait != isPortrait
        // On the first resume, both previous values are null, so this is true. A new Configuration
        // with the same orientation is also true, while a rotation alone gives false. The
        // !lineChartLoaded branch comes before it, so a first resume loads instead of calling
        // reloadDiary.
        val shouldForceReload = (isConfigurationChanged && !isOrientationChanged) ||
            ((diaryViewModel.prevConfiguration == null) && (diaryViewModel.prevIsPortrait == null))

        // The previous values live in the view model, so they outlast this composable across
        // activity recreation; each one is overwritten only when it differs.
        if (isConfigurationChanged) diaryViewModel.prevConfiguration = configuration
        if (isOrientationChanged) diaryViewModel.prevIsPortrait = isPortrait

        // Data loading logic
        if (isChanged) {
            // The landing time is read only when the refresh flag is set; a null time leaves this
            // pass with no load, because the else-branches are skipped.
            val landingTime = refreshViewModel.getLandingTime()
            if (landingTime != null) {
                isLanding = true
                // The data is loaded and the feed is keyed at the landing day's midnight, while
                // the chart scrolls to the exact landing time in the device zone. The scroll is
                // offset back by half the chart width so that time lands in the centre.
                val instant = landingTime.toMidnightInstant()
                // loadDiary gets the midnight instant as the day to load. The third argument only
                // launches a coroutine and returns at once, so the waiting and scrolling happen
                // later in coroutineScope.
                diaryViewModel.loadDiary(DiaryLoadingState.JUMP, instant, {
                    coroutineScope.launch {
                        // The scroll waits for the screen's recomposition with the loaded chart and
                        // events; before it the screen still holds those from before the load.
                        snapshotFlow {
                            // Both checks use reference equality. shownLineChartState and
                            // eventListMap only hold the view model's current objects after a
                            // recomposition has read them, so first { it } suspends until both
                            // match.
                            shownLineChartState.value === diaryViewModel.lineChartState.value &&
                                eventListMap === (diaryViewModel.eventListMap.value as? UiState.Success)?.data
                        }.first { it }
                        // targetDate is the landing time converted through the device's default
                        // zone, while date stays the midnight instant, so the scroll uses the
                        // exact time and the current date and feed key use the day.
                        lineChartState.scrollAndUpdateData(
                            interaction = interaction,
                            targetDate = landingTime.atZone(ZoneId.systemDefault()).toInstant(),
                            additionalScrollOffset = -centerWidth,
                            date = instant,
                            currentEventList = currentEventList,
                            eventListMap = eventListMap,
                        )
                        // Landing data is cleared only after the scroll returns; if the coroutine
                        // is cancelled while waiting, it stays set.
                        refreshViewModel.resetLandingData()
                    }
                })
            }
        } else if (!lineChartLoaded) {
            // Taken when no refresh is pending and the chart has not loaded yet, which includes
            // the first resume.
            diaryViewModel.loadDiary(DiaryLoadingState.LOAD)
        } else if (shouldForceReload) {
            // reloadDiary is the caller's lambda, used only when the chart is already loaded and
            // shouldForceReload holds.
            reloadDiary()
        }

        // Conditionally refresh alarm and notification settings
        if (!lineChartLoaded || shouldForceReload || isChanged) {
            // Alarms, hospital group alarms and notification settings are refreshed in this order
            // whenever this pass could have loaded, reloaded or refreshed data; getSettings runs
            // in its own coroutine on the screen scope.
            alarmCenterViewModel.resetAndLoad()
            alarmCenterViewModel.loadHospitalGroupAlarm()
            coroutineScope.launch { notificationSettingViewModel.getSettings() }
        }

        // Clears the refresh flag at the end of every resume pass, whichever branch ran.
        refreshViewModel.unchanged()
        // Requests the pop-up on every resume, passing true once the pop-up state has left Idle.
        mainPopUpViewModel.getPopUp(mainPopUp !is UiState.Idle)
        onPauseOrDispose {}
    }

    // Dialog and bottom sheet visibility states
    val isShowStepCounterOnDialog = remember { mutableStateOf(false) }
    // These visibility flags are passed on as MutableState objects rather than values, giving the
    // receiving composables the state itself.
    val isShowCalendarModal = remember { mutableStateOf(false) }
    var isShowAskKeepUsingRecentCgmDialog by remember { mutableStateOf(false) }
    // Empty until a content item asks for a URL; DiaryCgmStatus receives its current value.
    val navigateToInAppBrowserUrl = remember { mutableStateOf("") } // URL for in-app browser
    var showStabilizationFailedBottomSheet by remember { mutableStateOf(false) }
    var showSensorErrorBottomSheet by remember { mutableStateOf(false) }
    val showFendariaAuthExpiredBottomSheet = remember { mutableStateOf(false) }
    val showBriefIssueBottomSheet = remember { mutableStateOf(false) }

    // String resources for toasts
    val unknownErrorToastMessage = stringResource(R.string.unknown_error)
    val networkErrorToastMessage = stringResource(R.string.network_error)
    val context = LocalContext.current
    val stepCounterOnToastMessage = stringResource(R.string.step_counter_on_dialog_complete)

    // Launcher for system settings for battery optimization
    val ignoringBatteryLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Runs when the system settings screen returns, whatever its result code; the step
            // counter starts and the toast shows only if the app is now exempt from battery
            // optimizations, otherwise nothing happens.
            if (stepCounterViewModel.isIgnoringBatteryOptimizations()) {
                stepCounterViewModel.start()
                SingleToast.show(context, stepCounterOnToastMessage)
            }
        }
    // Rebuilt on each composition; the package URI names this app, so the settings request
    // concerns it alone.
    val batteryIntent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
    batteryIntent.data = Uri.parse("package:" + context.packageName)

    // Start and latest y position of a vertical drag; only the gesture callbacks below write and
    // read them.
    var startDragOffsetY = 0f
    var endDragOffsetY = 0f
    val feedScrollState = rememberLazyListState()
    // The painters are created on every composition but only used when the chart state hash
    // changes.
    val painters = GlucoseLineChartResources.createLineChartPainters()

    // Refresh chart icons and device info only when the chart state changes
    if (diaryViewModel.prevLineChartStateHashCode != lineChartState.hashCode()) {
        // The hash is stored in the view model before the updates, so these calls run once per
        // distinct hash rather than on every recomposition; a new state with an equal hash skips
        // them.
        diaryViewModel.prevLineChartStateHashCode = lineChartState.hashCode()
        LineChartUtil.setRecordIcons(lineChartState, painters)
        // Points fall back to an empty list while pointList is not a Success.
        deviceInfo.updateHasCurrentDateStatus(interaction, pointList?.toList() ?: emptyList(), hasCurrentSensorData)
        deviceInfo.updateVisibleDeviceInfo(interaction)
    }

    LaunchedEffect(diaryViewModel.requestStepCounterPermission) {
        // The flag is cleared before the dialog opens, so it does not open again; when the counter
        // is already registered, the flag stays set and no dialog appears.
        if (!isStepCounterRegistered && diaryViewModel.requestStepCounterPermission) {
            diaryViewModel.requestStepCounterPermission = false
            isShowStepCounterOnDialog.value = true
        }
    }

    LaunchedEffect(stepCounterViewModel.isStepCounterStarted) {
        // Each emission re-reads the notification settings; collectLatest cancels a fetch still
        // running when a newer value arrives.
        stepCounterViewModel.isStepCounterStarted.collectLatest {
            notificationSettingViewModel.getSettings()
        }
    }

    LaunchedEffect(diaryViewModel.handleTempFeedResult) {
        // Shows the success data as the message, or else the error message; other states and null
        // messages show nothing.
        diaryViewModel.handleTempFeedResult.collect { result ->
            ((result as? UiState.Success)?.data ?: (result as? UiState.Error)?.message)?.let { message ->
                SingleToast.show(context, message)
            }
        }
    }

    LaunchedEffect(cgmStatus) {
        // Re-queried on each change of cgmStatus, including the first composition.
        reconnectSensorViewModel.getReconnectableSensorInfo()
    }

    // Marks the diary as covered while a pop-up or coach mark is shown
    LaunchedEffect(mainPopUp, shouldShowCoachMark) {
        // While the pop-up state is Idle, the covered flag is left as it is; otherwise the diary
        // counts as covered when a pop-up with data exists or a coach mark is due.
        if (mainPopUp != UiState.Idle) {
            pastaOverlayOrderingViewModel.isDiaryCovered(
                (mainPopUp as? UiState.Success)?.data != null || shouldShowCoachMark
            )
        }
    }

    // Main diary screen surface
    Surface(modifier = Modifier.fillMaxSize(), color = VCTheme.colors.surface) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(VCTheme.colors.background),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Of the two lambdas, the first hides the coach mark and the second opens the calendar
            // modal.
            DiaryHeader(
                lineChartState,
                interaction,
                cgmStatus,
                expirationState,
                isShowNotificationBadge,
                shouldShowChatBotNotice,
                shouldShowCoachMark,
                eventListError,
                networkErrorToastMessage,
                unknownErrorToastMessage,
                { pastaOverlayOrderingViewModel.updateShouldShowCoachMark(false) },
                navigateToChatBot,
                navigateToChatBotNotice,
                navigateToMission,
                navigateToAlarmCenter,
                { isShowCalendarModal.value = true },
            )
            Column(
                modifier = Modifier.conditional(isPortrait) {
                    // A vertical drag over the chart and feed column scrolls the feed only in
                    // portrait.
                    pointerInput(Unit) {
                        detectVerticalDragGestures(
                            onDragStart = { offset ->
                                startDragOffsetY = offset.y
                                endDragOffsetY = offset.y
                            },
                            onDragEnd = {
                                coroutineScope.launch {
                                    // Scrolls by the start y minus the last y: a drag from y 500
                                    // up to y 300 gives +200 px and moves the feed forward.
                                    feedScrollState.animateScrollBy(startDragOffsetY - endDragOffsetY)
                                }
                            },
                            onVerticalDrag = { change, _ -> endDragOffsetY = change.position.y },
                        )
                    }
                }
            ) {
                fun getAnalyticsPropertyMap() = mapOf(
                    "is_portrait" to isPortrait.toString(),
                    "current_date" to interaction.currentDate.value.toString(),
                )

                // Paging gets live State wrappers for isPaging, lineChartLoaded and the event map,
                // so requests made after later recompositions see current values; a missing map
                // becomes an empty LinkedHashMap.
                val pagingRequest = PagingRequestCallback(
                    diaryViewModel, rememberUpdatedState(isPaging), interaction, coroutineScope, rememberUpdatedState(lineChartLoaded),
                    spaceWidth, currentEventList, shownLineChartState, rememberUpdatedState(eventListMap ?: LinkedHashMap()),
                )
                // The point and event lists are copied with toList and fall back to empty lists
                // while their state is not a Success.
                GlucoseLineChart(
                    lineChartState,
                    interaction,
                    deviceInfo,
                    feedScrollState,
                    lineChartLoaded,
                    isSensorConnected,
                    isStabilizing,
                    isLanding,
                    lastCgmReading,
                    hasCurrentSensorData,
                    pointList?.toList() ?: emptyList(),
                    averageGlucoseMap,
                    eventList?.toList() ?: emptyList(),
                    eventListMap,
                    currentEventList,
                    DiaryGraphPlusHandler(DiaryGraphAnalyticsProperties(isPortrait, interaction), onInputMode),
                    // A date change of the chart loads the days beyond the loaded edge it reached (none before the first load).
                    { date -> if (lineChartLoaded) pagingRequest(date) },
                    JumpToTodayAction(
                        spaceWidth, interaction, coroutineScope, diaryViewModel, currentEventList,
                        rememberUpdatedState(lineChartState), rememberUpdatedState(eventListMap ?: LinkedHashMap()),
                    ),
                    onClickIcon = DiaryGraphRecordTracker(DiaryGraphAnalyticsProperties(isPortrait, interaction)),
                )
                // The retry lambda reruns a plain LOAD, and temp feed records and deletions go
                // straight to the view model, whose results surface as toasts through
                // handleTempFeedResult.
                DiaryContent(
                    lineChartState,
                    interaction,
                    feedScrollState,
                    diaryViewModel,
                    eventListUiState,
                    eventListMapUiState,
                    contentListUiState,
                    currentEventList,
                    isStepCounterRegistered,
                    navigateToFeedTab,
                    navigateToRecordDetail,
                    navigateToAfterMealWalk,
                    { diaryViewModel.loadDiary(DiaryLoadingState.LOAD) },
                    { diaryViewModel.updateSensorStateBanners() },
                    {
                        // A request to connect a CGM first offers the reconnectable sensor when
                        // one is known; otherwise it goes straight to CGM selection.
                        if (reconnectableSensorInfo != null) {
                            isShowAskKeepUsingRecentCgmDialog = true
                        } else {
                            navigateToSelectCgm()
                        }
                    },
                    { isShowStepCounterOnDialog.value = true },
                    { url -> navigateToInAppBrowserUrl.value = url },
                    { navigateToRecordBgm() },
                    { showStabilizationFailedBottomSheet = true },
                    { showSensorErrorBottomSheet = true },
                    { showFendariaAuthExpiredBottomSheet.value = true },
                    { showBriefIssueBottomSheet.value = true },
                    navigateToExternalDevices,
                    diaryViewModel::recordTempFeed,
                    diaryViewModel::deleteTempFeed,
                )
            }
            // Picking a day runs the same load, wait and scroll sequence as the landing jump. The
            // picked instant serves as both scroll target and feed key, the offset is +spaceWidth
            // instead of -centerWidth, and landing data is not reset.
            DiaryCalendar(
                lineChartState,
                interaction,
                usedDeviceListUiState,
                isShowCalendarModal,
                user,
            ) { date ->
                diaryViewModel.loadDiary(DiaryLoadingState.JUMP, date, {
                    coroutineScope.launch {
                        // The scroll waits for the screen's recomposition with the loaded chart and
                        // events; before it the screen still holds those from before the load.
                        snapshotFlow {
                            shownLineChartState.value === diaryViewModel.lineChartState.value &&
                                eventListMap === (diaryViewModel.eventListMap.value as? UiState.Success)?.data
                        }.first { it }
                        // interaction and date are passed positionally as the interaction and
                        // targetDate parameters.
                        lineChartState.scrollAndUpdateData(
                            interaction,
                            date,
                            additionalScrollOffset = spaceWidth,
                            date = date,
                            currentEventList = currentEventList,
                            eventListMap = eventListMap,
                        )
                    }
                })
            }
        }
    }

    // UI for CGM-related alerts and dialogs
    DiaryCgmStatus(
        diaryViewModel,
        showStabilizationFailedBottomSheet,
        showSensorErrorBottomSheet,
        isPortrait,
        isCgmSensorChanged,
        reconnectableSensorInfo,
        isShowAskKeepUsingRecentCgmDialog,
        alarmType,
        gracePeriodState,
        showFendariaAuthExpiredBottomSheet,
        showBriefIssueBottomSheet,
        navigateToLoginFendaria,
        navigateToInAppBrowserUrl.value,
        handleDeepLink,
        navigateToCheckPermission,
        navigateToScanSensor,
        navigateToSelectCgm,
        navigateToRecordBgm,
        navigateToCheckFendariaPrecondition,
        { isShowAskKeepUsingRecentCgmDialog = false },
        { showStabilizationFailedBottomSheet = false },
        { showSensorErrorBottomSheet = false },
        diaryViewModel::disconnectSensor,
    )

    // UI for requesting and handling permissions
    DiaryPermission(
        isSensorConnected,
        isBluetoothOn,
        isShowStepCounterOnDialog,
        isStepCounterRegistered,
        {
            // Uses the same check as the launcher result: start at once when already exempt,
            // otherwise open the system request and let the launcher's callback start the counter
            // on return.
            if (stepCounterViewModel.isIgnoringBatteryOptimizations()) {
                stepCounterViewModel.start()
                SingleToast.show(context, stepCounterOnToastMessage)
            } else {
                ignoringBatteryLauncher.launch(batteryIntent)
            }
        },
        stepCounterViewModel::unregisterStepCounterSensorListener,
    )

    // Dialog for pop-up display
    (mainPopUp as? UiState.Success)?.data?.let { popUp ->
        MainPopUpDialog(
            popUp.backgroundColor.colorStringToColor(VCTheme.colors.onSurface0),
            popUp.closeButtonColor.colorStringToColor(VCTheme.colors.onSurface0),
            popUp.imageUrl,
            popUp.accessibilityText,
            popUp.showOnOffSwitch,
            { isChecked -> mainPopUpViewModel.dismissPopUp(isChecked, popUp.id) },
            {
                // A click without a deep link does nothing, so only clicks that navigate are
                // tracked.
                popUp.deepLink?.let { deepLink ->
                    handleDeepLink(deepLink)
                    mainPopUpViewModel.trackPopUpClick(popUp.id)
                }
            },
        )
    }
}

/**
 * Used by the landing and calendar jumps; isAnimate keeps its default of false there, so those
 * jumps scroll without animation.
 */
internal suspend fun LineChartState.scrollAndUpdateData(
    interaction: Interaction,
    targetDate: Instant,
    isAnimate: Boolean = false,
    additionalScrollOffset: Float,
    date: Instant,
    currentEventList: MutableState<List<FeedItemData>>,
    eventListMap: LinkedHashMap<Long, List<FeedItemData>>?,
) {
    // The scroll target and the stored date can differ: the landing jump scrolls to an exact time
    // but stores the midnight date.
    scrollToTargetDate(interaction, targetDate, isAnimate, additionalScrollOffset)
    // currentDate is set only after scrollToTargetDate returns.
    interaction.currentDate.value = date
    // The feed list is looked up by the date's epoch seconds, so the map has to be keyed by the
    // same instants passed as date; a null map or an absent key gives an empty feed.
    currentEventList.value = eventListMap?.get(date.epochSecond) ?: emptyList()
}
