/*
 * Shows a friend's diary feed under a line chart, in portrait orientation only. It picks the feed
 * list for the chart's current date out of a map keyed by epoch seconds and writes it into the
 * caller-owned currentEventList. Two effects keep that list in step with chart scrolling and with
 * newly loaded data. The function then draws one of three things: an error panel with retry, a
 * loading indicator, or a lazy feed list with a sticky date header and a top shadow.
 */
package com.meldano.feature.friend.presentation.screen.following.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.R
import com.meldano.common_ui.UiState
import com.meldano.common_ui.composable.NetworkError
import com.meldano.common_ui.composable.ProgressIndicator
import com.meldano.common_ui.composable.isPortrait
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.util.toPx
import com.meldano.foundation.chart.common.Interaction
import com.meldano.foundation.chart.linechart.LineChartState
import com.meldano.global.domain.model.AfterMealWalkGuideState
import com.meldano.shared_feature.lifelog.data.model.FeedItemData
import com.meldano.shared_feature.lifelog.ui.common.PghdFeedTitleItem
import com.meldano.shared_feature.lifelog.ui.common.pghdFeedItemsIndexed

/**
 * The opt-in is needed for stickyHeader in the LazyColumn below.
 */
@OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)
@Composable
internal fun FriendDiaryContent(
    state: LineChartState,
    interaction: Interaction,
    feedScrollState: LazyListState,
    sharingId: Long? = null,
    eventListUiState: UiState<List<FeedItemData>?>,
    eventListMapUiState: UiState<LinkedHashMap<Long, List<FeedItemData>>?>,
    currentEventList: MutableState<List<FeedItemData>>,
    navigateToRecordDetail: (
        pgflEventId: String?,
        diaryStartTime: Long,
        targetId: Long?,
    ) -> Unit,
    navigateToAfterMealWalk: (AfterMealWalkGuideState) -> Unit,
    onLoadDiary: () -> Unit,
) {
    val coroutineScope = rememberCoroutineScope()
    val isPortrait = isPortrait(LocalConfiguration.current)
    val surfaceColor = VCTheme.colors.surface
    // The chart state's width, passed through toPx, is used as the width of both rectangles drawn
    // over the list.
    val screenWidth = state.size.width.toPx()

    val eventListData = (eventListUiState as? UiState.Success)?.data
    val eventListMap = (eventListMapUiState as? UiState.Success)?.data
    // If both states are Error, the event list's error wins. The cast on the map state holds
    // because the condition guarantees it is Error whenever the first state is not.
    val error = if (eventListUiState is UiState.Error || eventListMapUiState is UiState.Error) {
        (eventListUiState as? UiState.Error) ?: (eventListMapUiState as UiState.Error)
    } else {
        null
    }

    // 날짜가 바뀌었는지 여부
    val currentDate = interaction.currentDate.value
    // prevDate starts as the date seen at first composition; isChangedDate compares it with the
    // chart's current date.
    var prevDate = remember { currentDate }
    val isChangedDate = prevDate != currentDate
    // Map lookups use the selected date's epochSecond, so a date at epoch second 1000 reads
    // eventListMap[1000L].
    val currentEventKey = currentDate.epochSecond

    // currentEventList 설정
    LaunchedEffect(interaction.scrollState.isScrollInProgress) {
        // The effect restarts whenever scrolling starts or stops, so this branch runs at scroll
        // start and the else branch at scroll end.
        if (interaction.scrollState.isScrollInProgress) { // 차트 스크롤을 하면 prevDate 업데이트
            prevDate = currentDate
        } else if (isChangedDate) { // 스크롤이 끝나고 날짜가 변경되면 이벤트 리스트 목록 업데이트
            // A null map or a missing key yields an empty list, which later shows
            // FriendNoDataScreen.
            currentEventList.value =
                eventListMap?.get(currentEventKey) ?: listOf()
        }
    }

    // This reruns when the date-change flag flips or a new map arrives, so the feed fills in after
    // loading even if the chart never scrolls.
    LaunchedEffect(isChangedDate, eventListMap) {
        currentEventList.value = eventListMap?.get(currentEventKey) ?: listOf()
    }

    // 기록 목록이 스크롤 가능 / 불가 여부
    // 차트 확대 상태면 비활성화
    val isFeedScrollEnabled = remember { mutableStateOf(false) }
    // While the chart is expanded, the feed cannot be scrolled by the user. The flag starts false
    // and is first set once this effect runs after composition.
    LaunchedEffect(interaction.isExpanded.value) {
        isFeedScrollEnabled.value = !interaction.isExpanded.value
    }
    // In landscape this composable emits nothing.
    if (isPortrait) {
        if (error != null) {
            // 로딩 실패 시 에러 화면 표시
            val errorMessage = if (error.isNetworkError) {
                // Network errors pass a null message; every other error passes the generic
                // unknown-error string.
                null
            } else {
                stringResource(id = R.string.unknown_error)
            }
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Retrying calls onLoadDiary, which is expected to reload both UI states.
                NetworkError(
                    errorMessage = errorMessage,
                    onRefresh = onLoadDiary,
                )
            }
        } else if (eventListData != null && eventListMap != null) {
            // The list needs both states to be Success with non-null data. A Success carrying null
            // data falls through to the loading indicator.
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(bottom = 1.dp)
                    .background(VCTheme.colors.background)
                    .drawWithCache {
                        // The gradient runs from the surface color at the top to transparent at
                        // 20dp, forming a short shadow under the header.
                        val gradientStops =
                            arrayOf(
                                0.0f to surfaceColor,
                                1.0f to Color.Transparent,
                            )
                        val frontBrush =
                            Brush.verticalGradient(
                                colorStops = *gradientStops,
                                startY = 0f,
                                endY = 20.dp.toPx(),
                            )

                        // Drawing order matters here. An 80dp surface-colored band is painted
                        // first behind the list content, and the shadow is painted on top of the
                        // content only when the list has scrolled away from its first item.
                        onDrawWithContent {
                            // 날짜 네비 영역 배경을 기록 목록보다 먼저 그리기
                            drawRect(
                                color = surfaceColor,
                                topLeft = Offset.Zero,
                                size = Size(screenWidth, 80.dp.toPx()),
                            )
                            drawContent()
                            // 기록 목록의 상단 쉐도우
                            if (feedScrollState.canScrollBackward) {
                                drawRect(
                                    brush = frontBrush,
                                    topLeft = Offset.Zero,
                                    size = Size(screenWidth, 20.dp.toPx()),
                                )
                            }
                        }
                    },
                state = feedScrollState,
                contentPadding = PaddingValues(
                    bottom = if (currentEventList.value.isEmpty()) 24.dp else 80.dp,
                ),
                userScrollEnabled = isFeedScrollEnabled.value,
            ) {
                // The header stays pinned while the feed items scroll under it and under the
                // shadow.
                stickyHeader {
                    // DateNav 요소
                    PghdFeedTitleItem()
                }
                // An empty list renders a single no-data item. It also gets the smaller 24dp
                // bottom padding instead of 80dp.
                if (currentEventList.value.isEmpty()) {
                    item {
                        // 데이터 없는 상태
                        FriendNoDataScreen()
                    }
                } else {
                    // The flags mark these items as friend items outside the feed tab, with no
                    // step counter. The after-meal-walk callback wraps the item's targetStep into
                    // a guide state flagged as a friend diary and carrying this screen's
                    // sharingId.
                    pghdFeedItemsIndexed(
                        state = state,
                        interaction = interaction,
                        eventList = currentEventList.value,
                        feedScrollState = feedScrollState,
                        isFeedTab = false,
                        isStepCounterRegistered = false,
                        isFriendItem = true,
                        coroutineScope = coroutineScope,
                        navigateToRecordDetail = navigateToRecordDetail,
                        navigateToAfterMealWalk = { pghdData ->
                            navigateToAfterMealWalk(
                                AfterMealWalkGuideState(
                                    targetStep = pghdData.targetStep,
                                    isFriendDiary = true,
                                    sharingId = sharingId,
                                ),
                            )
                        },
                    ) {}
                }
            }
        } else {
            // 로딩
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // This indicator shows while either state is still not a Success with data and
                // neither state is an Error.
                ProgressIndicator(
                    modifier = Modifier
                        .background(VCTheme.colors.background)
                        .fillMaxWidth(),
                )
            }
        }
    }
}
