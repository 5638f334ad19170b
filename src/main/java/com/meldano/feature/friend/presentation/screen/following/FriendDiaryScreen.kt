/*
 * Renders a followed friend's diary: a glucose line chart above a feed of their records, with a
 * header that opens the cheer-up, settings and disconnect flows. FriendDiaryScreen collects list,
 * chart and sensor state from FriendDiaryViewModel and picks an error, loading or content view
 * from those UiStates. It hands the same chart interaction, lazy list state and current-event
 * holder to both the chart and the feed so they stay in step. Overlays are driven either by local
 * boolean flags or by view model UiStates, and error states are shown as a toast and then reset
 * through the view model.
 */
package com.meldano.feature.friend.presentation.screen.following

import android.app.Activity
import android.content.pm.ActivityInfo
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.meldano.common_ui.R
import com.meldano.common_ui.UiState
import com.meldano.common_ui.composable.CheerUpModal
import com.meldano.common_ui.composable.NetworkError
import com.meldano.common_ui.composable.ProgressIndicator
import com.meldano.common_ui.composable.ServerError
import com.meldano.common_ui.composable.ToastErrorMessage
import com.meldano.common_ui.composable.isPortrait
import com.meldano.common_ui.composable.bottomsheet.BottomSheetModal
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.widget.dialog.VCAlertDialog
import com.meldano.common_ui.util.noRippleClickable
import com.meldano.common_ui.util.toPx
import com.meldano.common_ui.util.composable.conditional
import com.meldano.common_ui.webview.WebViewUrl
import com.meldano.feature.friend.domain.FriendError
import com.meldano.feature.friend.presentation.composable.FollowerAlarmSetting
import com.meldano.feature.friend.presentation.model.NotificationState
import com.meldano.feature.friend.presentation.screen.cheer.CheerUpViewModel
import com.meldano.feature.friend.presentation.screen.following.composable.FriendDiaryContent
import com.meldano.feature.friend.presentation.screen.following.composable.FriendDiaryHeader
import com.meldano.foundation.chart.common.data.Point
import com.meldano.global.domain.model.AfterMealWalkGuideState
import com.meldano.shared_feature.lifelog.data.model.FeedItemData
import com.meldano.shared_feature.lifelog.ui.common.GlucoseLineChart
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * navigateToRecordDetail takes a url plus a meal start and end time; the feed's own callback is
 * adapted to this shape below. reloadFriendDiary receives the view model's sharingId as its
 * accountId.
 */
@Composable
fun FriendDiaryScreen(
    friendDiaryViewModel: FriendDiaryViewModel = hiltViewModel(),
    cheerUpViewModel: CheerUpViewModel = hiltViewModel(),
    navigateToRecordDetail: (url: String, mealTimeStart: Long, mealTimeEnd: Long) -> Unit,
    navigateToAfterMealWalk: (infoModel: AfterMealWalkGuideState) -> Unit,
    navigateToNotiSetting: () -> Unit,
    onClose: () -> Unit,
    entryPoint: String,
    handleDeepLink: (uriString: String?) -> Unit,
    reloadFriendDiary: (accountId: Long) -> Unit
) {
    // Each flow is collected only while the lifecycle is at least STARTED, and each value is read
    // through .value, so every change recomposes the screen.
    val pointListState = friendDiaryViewModel.pointList.collectAsStateWithLifecycle()
    val eventListState = friendDiaryViewModel.eventList.collectAsStateWithLifecycle()
    val eventListMapState = friendDiaryViewModel.eventListMap.collectAsStateWithLifecycle()
    val lastCgmReading = friendDiaryViewModel.lastCgmReading.collectAsStateWithLifecycle()
    val isSensorConnectedState = friendDiaryViewModel.isSensorConnected.collectAsStateWithLifecycle()
    val lineChartState = friendDiaryViewModel.lineChartState.collectAsStateWithLifecycle()
    val isChartLoaded = friendDiaryViewModel.lineChartLoaded.collectAsStateWithLifecycle()
    val ctx = LocalContext.current
    val configuration = LocalConfiguration.current
    val coroutineScope = rememberCoroutineScope()
    val isPortrait = isPortrait(configuration)

    // Runs on every resume. The view model keeps the last seen Configuration and orientation
    // across recompositions, and these decide whether an already loaded diary is reloaded.
    LifecycleResumeEffect(Unit) {
        // Compares object identity, not content, so a new Configuration instance with equal values
        // still counts as changed. A null previous value hashes to 0, so the first resume normally
        // counts as changed too.
        val isConfigurationChanged =
            System.identityHashCode(friendDiaryViewModel.prevConfiguration) != System.identityHashCode(configuration)
        val bPortraitChanged = friendDiaryViewModel.prevIsPortrait != isPortrait

        // && binds tighter than ||, so a reload is wanted when the configuration changed without
        // an orientation switch, or on the first resume when both stored values are still null.
        // Example: going from portrait to landscape makes both flags true, so needReload is false
        // unless nothing was stored before.
        var needReload =
            isConfigurationChanged && !bPortraitChanged || friendDiaryViewModel.prevConfiguration == null && friendDiaryViewModel.prevIsPortrait == null

        // The stored values are updated only after needReload is computed, so the comparison
        // always uses the values from the previous resume.
        if (isConfigurationChanged) {
            friendDiaryViewModel.prevConfiguration = configuration
        }

        if (bPortraitChanged) {
            friendDiaryViewModel.prevIsPortrait = isPortrait
        }

        /** 공유자의 식사기록 피드가 조회되지 않아 네트워크 통신 해야하는 경우 처리 **/
        if (!isChartLoaded.value) {
            // A chart that has not loaded yet takes a full load instead of the reload check.
            // Otherwise reloadFriendDiary runs only when needReload is true and a sharingId is
            // known; a null sharingId skips it.
            friendDiaryViewModel.load()
        } else if (needReload) {
            friendDiaryViewModel.sharingId?.let { accountId ->
                reloadFriendDiary(accountId)
            }
        }

        // LifecycleResumeEffect requires this pause/dispose block, and there is nothing to undo
        // here.
        onPauseOrDispose { }
    }

    // Local flags for the three overlays; they survive recomposition but are lost when the screen
    // leaves composition.
    val showCheerUpDialog = remember { mutableStateOf(false) }
    val showSettingDialog = remember { mutableStateOf(false) }
    val showDisconnectDialog = remember { mutableStateOf(false) }

    // Only a Success state yields data. Loading, Error or any other state gives null, and a
    // Success may itself carry null.
    val pointList =
        (pointListState.value as? UiState.Success<List<Point>?>)?.data
    val eventList =
        (eventListState.value as? UiState.Success<List<FeedItemData>?>)?.data
    val eventListMap =
        (eventListMapState.value as? UiState.Success<LinkedHashMap<Long, List<FeedItemData>>?>)?.data

    val friendDiaryNoticeToastStr = stringResource(R.string.friend_diary_notice)

    /** 목록이 비어 있고 엔트리 포인트가 "AlarmCenter" 일때만 Toast 메세지 보여줌 **/
    LaunchedEffect(pointList, entryPoint) {
        // Keyed on pointList and entryPoint, so the toast shows at most once per distinct list
        // value. It shows only when the data has loaded as a non-null, empty list and the entry
        // point is exactly "AlarmCenter".
        if (pointList != null && pointList.isEmpty() && entryPoint == "AlarmCenter") {
            Toast.makeText(ctx, friendDiaryNoticeToastStr, Toast.LENGTH_SHORT).show()
        }
    }

    // Picks the first Error in the order pointList, eventList, eventListMap. The final non-safe
    // cast is reached only when neither of the first two is an error, and the when condition then
    // guarantees that the map state is one.
    val uiError: UiState.Error? =
        when {
            pointListState.value is UiState.Error || eventListState.value is UiState.Error || eventListMapState.value is UiState.Error ->
                (pointListState.value as? UiState.Error)
                    ?: (eventListState.value as? UiState.Error)
                    ?: eventListMapState.value as UiState.Error
            else -> null
        }

    // view
    // X축 드래그 가능 여부를 위한 드래그 오프셋
    val startDragOffsetY = remember { Ref.FloatRef() }
    // Mutable float holders kept across recompositions. Writing to them does not trigger
    // recomposition, and both are handed to the feed drag modifier below.
    val endDragOffsetY = remember { Ref.FloatRef() }
    // Remembered with no key, so it is computed once from the chart size at first composition and
    // does not follow later size changes. It is one eighth of the plotting width after margins: a
    // width of 400 with margins of 20 and 20 gives 360, which is converted by toPx and then
    // multiplied by 0.125.
    val spaceWidth = remember {
        lineChartState.value.size.run { (width - leftMargin - rightMargin).toPx() * 0.125f }
    }
    // A single holder passed to both GlucoseLineChart and FriendDiaryContent as currentEventList,
    // so both use the same current events.
    val eventListDataState = remember { mutableStateOf(emptyList<FeedItemData>()) }
    val feedLazyListState = rememberLazyListState()

    // Taken from the view model rather than remembered here, so the chart, the feed and the drag
    // modifier all share one interaction and device info.
    val lineChartDeviceInfo = friendDiaryViewModel.lineChartDeviceInfo
    val lineChartInteraction = friendDiaryViewModel.lineChartInteraction

    Surface(
        modifier = Modifier.fillMaxSize(),
        color = VCTheme.colors.surface
    ) {
        // 전체 컨테이너
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(VCTheme.colors.background),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // 헤더(팔로잉 프로필)
            FriendDiaryHeader(
                onClose = {
                    if (isPortrait) {
                        // In landscape the close button asks the Activity to return to portrait
                        // instead of leaving the screen; only in portrait does it close. If the
                        // context is not an Activity, nothing happens.
                        onClose()
                    } else {
                        (ctx as? Activity)?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    }
                },
                onCheerUp = { showCheerUpDialog.value = true },
                onClickSetting = { showSettingDialog.value = true },
                userInfo = friendDiaryViewModel.giver
            )
            // Errors take priority over loading, so an error in any of the three list states
            // replaces the chart and the feed.
            if (uiError != null) {
                // A network error offers a retry that reruns the full load. Other errors show the
                // server message and fall back to the common friend error text when the message is
                // null.
                if (uiError.isNetworkError) {
                    NetworkError(Modifier.padding(top = 79.dp), onRefresh = {
                        friendDiaryViewModel.load()
                    })
                } else {
                    val message = uiError.message ?: stringResource(FriendError.COMMON.messageRes)
                    ServerError(
                        Modifier.padding(top = 50.dp),
                        errorMessage = message,
                        imageId = uiError.drawableRes
                    )
                }
            } else if (pointListState.value is UiState.Loading || eventListState.value is UiState.Loading) {
                // Only the point and event lists are checked here, so a loading eventListMap alone
                // does not show the indicator.
                ProgressIndicator()
            } else {
                // The drag modifier is passed along with isPortrait, and it shares the chart
                // state, interaction and feed list state with the chart and the feed below.
                Column(
                    modifier = Modifier.conditional(
                        isPortrait,
                        FriendDiaryFeedDragModifier(
                            startDragOffsetY = startDragOffsetY,
                            endDragOffsetY = endDragOffsetY,
                            interaction = lineChartInteraction,
                            coroutineScope = coroutineScope,
                            lineChartState = lineChartState,
                            feedScrollState = feedLazyListState
                        )
                    ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Null lists become empty lists and a null sensor flag becomes false. toList
                    // passes a new list rather than the view model's list itself.
                    GlucoseLineChart(
                        state = lineChartState.value,
                        interaction = lineChartInteraction,
                        deviceInfo = lineChartDeviceInfo,
                        feedScrollState = feedLazyListState,
                        lineChartLoaded = isChartLoaded.value,
                        isSensorConnected = isSensorConnectedState.value ?: false,
                        lastCgmReading = lastCgmReading.value,
                        hasCurrentSensorData = true,
                        pointList = pointList?.toList() ?: emptyList(),
                        averageGlucoseMap = null,
                        eventList = eventList?.toList() ?: emptyList(),
                        eventListMap = eventListMap,
                        currentEventList = eventListDataState,
                        onScrollNow = ScrollToNowAction(spaceWidth, lineChartInteraction, coroutineScope, lineChartState),
                        isFriendDiary = true,
                    )
                    // Receives the raw UiStates for the event list and map rather than the
                    // unwrapped data, and onLoadDiary reruns the full load. A null eventId becomes
                    // an empty string, and 0L is passed as the end time.
                    FriendDiaryContent(
                        state = lineChartState.value,
                        interaction = lineChartInteraction,
                        feedScrollState = feedLazyListState,
                        sharingId = friendDiaryViewModel.sharingId,
                        eventListUiState = eventListState.value,
                        eventListMapUiState = eventListMapState.value,
                        currentEventList = eventListDataState,
                        // The friend's sharing id is the view model's; the third value is not read.
                        navigateToRecordDetail = { eventId, startTime, _ ->
                            RecordDetailNavigator(friendDiaryViewModel, navigateToRecordDetail)(eventId.orEmpty(), startTime, 0L)
                        },
                        navigateToAfterMealWalk = navigateToAfterMealWalk,
                        onLoadDiary = { friendDiaryViewModel.load() },
                    )
                }
            }

        }
    }

    // The cheer-up states are collected even while the modal is hidden.
    val messagesState = cheerUpViewModel.messagesState.collectAsStateWithLifecycle()
    val sendState = cheerUpViewModel.sendState.collectAsStateWithLifecycle()
    if (showCheerUpDialog.value) {
        // The modal needs a sharingId; with none, the flag stays true but nothing is shown.
        // Closing the modal clears the flag.
        friendDiaryViewModel.sharingId?.let { sharingId ->
            CheerUpModal(
                sharingId,
                messagesState.value,
                sendState.value,
                cheerUpViewModel::loadMessages,
                cheerUpViewModel::sendMessage,
                cheerUpViewModel::resetMessagesState,
                cheerUpViewModel::resetSendState,
                { showCheerUpDialog.value = false }
            )
        }
    }

    // region 설정 다이얼로그
    if (showSettingDialog.value) {
        // Choosing notification settings only starts a load, and the notification sheet appears
        // below once the notification state becomes Success. Choosing disconnect raises the
        // confirmation dialog.
        SettingDialog(
            onDismissRequest = { showSettingDialog.value = false },
            onModifyNotification = { friendDiaryViewModel.loadNotification() },
            onDisconnect = { showDisconnectDialog.value = true },
            onClickPastaConnectGuide = {
                // 파스타 연동 가이드 웹뷰 노출
                handleDeepLink(WebViewUrl.PASTA_CONNECT_GUIDE.url)
            }
        )
    }
    // endregion

    // 알림 설정 다이얼로그
    val notification = friendDiaryViewModel.notification.collectAsStateWithLifecycle()
    // The notification sheet follows the view model state rather than a local flag. Success shows
    // the sheet, and dismissing it resets the state to hide it; an Error shows a toast and resets
    // the state so the toast is not repeated.
    when (val notificationState = notification.value) {
        is UiState.Success -> {
            ModifyNotificationDialog(
                name = friendDiaryViewModel.giver?.username ?: "",
                onDismissRequest = { friendDiaryViewModel.resetNotificationState() },
                notification = notificationState.data,
                enabledNotification = friendDiaryViewModel.enabledNotification,
                onModify = { friendDiaryViewModel.modifyNotification() },
                navigateToNotiSetting = navigateToNotiSetting
            )

            // Nested inside the Success branch, so modification errors are shown only while the
            // sheet is open. The reset right after the toast stops it from reappearing on the next
            // recomposition.
            val error = friendDiaryViewModel.modifyNotificationError.collectAsStateWithLifecycle()
            when (val errorState = error.value) {
                is UiState.Error -> {
                    ToastErrorMessage(errorState)
                    friendDiaryViewModel.resetModifyErrorState()
                }

                else -> {}
            }
        }

        is UiState.Error -> {
            ToastErrorMessage(notificationState)
            friendDiaryViewModel.resetNotificationState()
        }

        else -> {}
    }

    // 연결 해제 다이얼로그
    if (showDisconnectDialog.value) {
        // Confirming only asks the view model to disconnect; the dialog flag is not cleared here.
        // The result is handled through disconnectState below.
        VCAlertDialog(
            text = stringResource(
                R.string.disconnect_following_alert,
                friendDiaryViewModel.giver?.username ?: ""
            ),
            confirmButtonText = stringResource(R.string.disconnect_friend),
            dismissButtonText = stringResource(R.string.cancel),
            onDismissRequest = {
                showDisconnectDialog.value = false
            },
            onDismissButtonClick = {
                showDisconnectDialog.value = false
            },
            onConfirmButtonClick = {
                friendDiaryViewModel.disconnectFriend()
            }
        )
    }

    // 연결 해제 처리 상태
    val disconnectState = friendDiaryViewModel.disconnectState.collectAsStateWithLifecycle()
    // The LaunchedEffect is keyed on the Success value, so onClose runs once for it rather than on
    // every recomposition. An Error shows a toast and resets the state.
    when (val state = disconnectState.value) {
        is UiState.Success -> {
            LaunchedEffect(state) {
                onClose()
            }
        }

        is UiState.Error -> {
            ToastErrorMessage(state)
            friendDiaryViewModel.resetDisconnectState()
        }

        else -> {

        }
    }
}

@Composable
private fun SettingDialog(
    onDismissRequest: () -> Unit,
    onModifyNotification: () -> Unit,
    onDisconnect: () -> Unit,
    onClickPastaConnectGuide: () -> Unit,
) {
    // The first two rows dismiss the sheet before running their action, so the next sheet or
    // dialog opens with this one closed. The guide row leaves the sheet open.
    BottomSheetModal(onDismissRequest) {
        Text(
            text = stringResource(id = R.string.notification_setting),
            modifier = Modifier
                .fillMaxWidth()
                .noRippleClickable {
                    // 알림 설정 다이얼로그 호출
                    onDismissRequest()
                    onModifyNotification()
                }
                .padding(16.dp),
            color = VCTheme.colors.onSurface0,
            style = VCTheme.typo.body
        )
        Text(
            text = stringResource(id = R.string.disconnect_friend),
            modifier = Modifier
                .fillMaxWidth()
                .noRippleClickable {
                    // 팔로잉 연결 해제
                    onDismissRequest()
                    onDisconnect()
                }
                .padding(16.dp),
            color = VCTheme.colors.onSurface0,
            style = VCTheme.typo.body
        )
        Text(
            text = stringResource(id = R.string.pasta_connect_guide),
            modifier = Modifier
                .fillMaxWidth()
                .noRippleClickable {
                    // 파스타 연동 가이드
                    onClickPastaConnectGuide()
                }
                .padding(16.dp),
            color = VCTheme.colors.onSurface0,
            style = VCTheme.typo.body
        )
        Spacer(modifier = Modifier.height(38.dp))
    }
}

/**
 * Expression-bodied, so the composable is the BottomSheetModal call itself. When visibleAlertBox
 * is false, a centered message naming the follower replaces the alarm settings, and that name may
 * be an empty string when the giver is unknown.
 */
@Composable
private fun ModifyNotificationDialog(
    name: String,
    onDismissRequest: () -> Unit,
    notification: NotificationState,
    enabledNotification: Boolean,
    onModify: () -> Unit,
    navigateToNotiSetting: () -> Unit
) = BottomSheetModal(
    onDismissRequest = onDismissRequest,
    title = stringResource(id = R.string.notification_setting)
) {
    Column(
        modifier = Modifier.padding(
            horizontal = 16.dp,
            vertical = 23.dp
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        if (notification.visibleAlertBox) {
            FollowerAlarmSetting(
                modifier = Modifier.padding(vertical = 14.dp),
                notificationState = notification,
                enabledNotification = enabledNotification,
                navigateToNotiSetting = navigateToNotiSetting,
                onModify = onModify,
                false
            )
        } else {
            Text(
                text = stringResource(
                    R.string.no_notification_data_from_follower,
                    name
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 57.dp),
                color = VCTheme.colors.onSurface40,
                textAlign = TextAlign.Center,
                style = VCTheme.typo.body,
            )
        }
    }
}
