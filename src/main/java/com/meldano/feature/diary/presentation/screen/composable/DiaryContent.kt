/*
 * Renders the diary screen's body in portrait orientation, choosing one of three views from the
 * incoming UiState values. An error in the event list or event map shows a retry panel. Missing
 * event data, or content still loading, shows a progress indicator. Otherwise a LazyColumn shows a
 * banner item, a sticky feed title and the feed rows. The rows come from currentEventList, not
 * from the unwrapped event list, so the caller decides which events appear. User scrolling of the
 * feed is tied to the chart interaction: it is allowed only while the chart is not expanded. In
 * landscape the function emits nothing.
 */
package com.meldano.feature.diary.presentation.screen.composable

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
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
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.meldano.common_ui.R
import com.meldano.common_ui.UiState
import com.meldano.common_ui.composable.NetworkError
import com.meldano.common_ui.composable.ProgressIndicator
import com.meldano.common_ui.composable.isPortrait
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.util.composable.toPx
import com.meldano.feature.diary.presentation.screen.DiaryViewModel
import com.meldano.feature.diary.presentation.screen.content.BannerContainer
import com.meldano.foundation.chart.common.Interaction
import com.meldano.foundation.chart.linechart.LineChartState
import com.meldano.global.domain.model.AfterMealWalkGuideState
import com.meldano.global.domain.model.ContentCarouselItem
import com.meldano.shared_feature.lifelog.data.model.FeedItemData
import com.meldano.shared_feature.lifelog.data.model.FeedItemDataType
import com.meldano.shared_feature.lifelog.ui.common.PghdFeedNoRecordItem
import com.meldano.shared_feature.lifelog.ui.common.PghdFeedTitleItem
import com.meldano.shared_feature.lifelog.ui.common.pghdFeedItemsIndexed

/**
 * The opt-in is needed for the stickyHeader call inside the LazyColumn below.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun DiaryContent(
    state: LineChartState,
    interaction: Interaction,
    feedScrollState: LazyListState,
    viewModel: DiaryViewModel,
    eventListUiState: UiState<List<FeedItemData>>,
    eventListMapUiState: UiState<LinkedHashMap<Long, List<FeedItemData>>>,
    contentListUiState: UiState<List<ContentCarouselItem>>,
    currentEventList: MutableState<List<FeedItemData>>,
    isStepCounterRegistered: Boolean,
    navigateToFeedTab: () -> Unit,
    navigateToRecordDetail: (String, Long, Long) -> Unit,
    navigateToAfterMealWalk: (AfterMealWalkGuideState) -> Unit,
    onLoadDiary: () -> Unit,
    onUpdateSensorStateBanners: () -> Unit,
    onConnectCgmBannerClick: () -> Unit,
    onRequestPermission: () -> Unit,
    onNavigateToInAppBrowserClick: (String) -> Unit,
    onInitialCalibrationBannerClick: () -> Unit,
    onStabilizationFailedClick: () -> Unit,
    onSensorErrorClick: () -> Unit,
    onFendariaAuthExpiredClick: () -> Unit,
    onBriefIssueClick: () -> Unit,
    navigateToExternalDevices: () -> Unit,
    onTempRecord: (FeedItemDataType, Long) -> Unit,
    onTempDelete: (FeedItemDataType, Long) -> Unit,
) {
    val coroutineScope = rememberCoroutineScope()
    val configuration = LocalConfiguration.current

    val isPortrait =
        isPortrait(configuration)
    
    val surfaceColor = VCTheme.colors.surface
    // The drawing code below uses this width, taken from the chart state's size and converted to
    // pixels, as the width of the rectangles it paints over the list.
    val screenWidth = state.size.width.toPx()

    // Each safe cast yields null for any state other than Success, so Loading and Error both count
    // as "no data" in the branch checks below.
    val eventList = (eventListUiState as? UiState.Success)?.data
    val eventMap = (eventListMapUiState as? UiState.Success)?.data
    val contentList = (contentListUiState as? UiState.Success)?.data

    // Both flows are collected with lifecycle awareness, so they stop updating while the lifecycle
    // is below its active state.
    val sensorStateList by viewModel.sensorStateList.collectAsStateWithLifecycle()
    val smartCapStateList by viewModel.smartCapStateList.collectAsStateWithLifecycle()

    // An error in the event list takes precedence over one in the event map. Errors in
    // contentListUiState are not checked here, so a failed content load with good event data still
    // reaches the list, with contentList null.
    val uiError = (if (eventListUiState is UiState.Error) eventListUiState
    else if (eventListMapUiState is UiState.Error) eventListMapUiState
    else null) as UiState.Error?

    val isFeedScrollEnabled =
        remember { mutableStateOf(false) }

    // isFeedScrollEnabled starts false and is set to the negation of isExpanded only after the
    // first composition. The effect restarts on each change of isExpanded, so expanding the chart
    // turns off user scrolling of the feed and collapsing it turns scrolling back on.
    LaunchedEffect(interaction.isExpanded.value) {
        isFeedScrollEnabled.value = !interaction.isExpanded.value
    }

    if (isPortrait) {
        if (uiError != null) {
            // Network errors pass a null message, and every other error passes the generic
            // unknown-error string.
            val supportMessage = if (uiError.isNetworkError) null else stringResource(R.string.unknown_error)

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                NetworkError(
                    errorMessage = supportMessage
                ) {
                    // Retrying calls onLoadDiary, which is expected to push fresh UiState values
                    // back into this composable.
                    onLoadDiary()
                }
            }
        } else if (eventList == null || eventMap == null || contentListUiState is UiState.Loading) {
            Column(
                verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
            ) {
                ProgressIndicator(
                    Modifier
                        .background(VCTheme.colors.background)
                        .fillMaxWidth()
                )
            }
        } else {
            // An empty feed, which shows only the no-record item, gets a 24dp bottom inset. A
            // non-empty feed gets 80dp, for example so the last row can scroll clear of any
            // overlay at the bottom.
            val bottomPadding = if (currentEventList.value.isEmpty()) 24.dp else 80.dp

            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(bottom = 1.dp)
                    .background(VCTheme.colors.background)
                    .drawWithCache {
                        // The gradient is built once per cache pass and is reused on every draw
                        // until the size or a state read during the cache block changes.
                        val frontBrush = Brush.verticalGradient(
                            colorStops = arrayOf(
                                0.0f to surfaceColor, 1.0f to Color.Transparent
                            ), startY = 0f, endY = 20.dp.toPx()
                        )
                        onDrawWithContent {
                            // An 80dp band in the surface color is painted behind the list
                            // content, so the top of the list, where the banner and the sticky
                            // title sit, has a surface-colored backdrop rather than the background
                            // color.
                            drawRect(surfaceColor, Offset.Zero, Size(screenWidth, 80.dp.toPx()))
                            drawContent()
                            // canScrollBackward is read during the draw phase, so scrolling
                            // triggers a redraw. The 20dp fade from the surface color to
                            // transparent appears only once the list has moved away from its first
                            // position.
                            if (feedScrollState.canScrollBackward) {
                                drawRect(frontBrush, Offset.Zero, Size(screenWidth, 20.dp.toPx()))
                            }
                        }
                    },
                state = feedScrollState,
                contentPadding = PaddingValues(bottom = bottomPadding),
                userScrollEnabled = isFeedScrollEnabled.value
            ) {
                item {
                    // The banner item stays in the list but shows nothing when there are no banners or contents
                    if (sensorStateList.isNotEmpty() || !contentList.isNullOrEmpty()) {
                        Spacer(
                            Modifier
                                .fillMaxWidth()
                                .height(16.dp)
                                .background(VCTheme.colors.surface)
                        )

                        // The banner's own scroll state is remembered inside this lazy item, so it
                        // can be reset if the item scrolls far enough away to be disposed.
                        val lazyListState = rememberLazyListState()

                        BannerContainer(
                            viewModel = viewModel,
                            sensorStateList = sensorStateList,
                            smartCapStateList = smartCapStateList,
                            contentList = contentList ?: emptyList(),
                            scrollState = lazyListState,
                            onConnectCgmBannerClick = onConnectCgmBannerClick,
                            onStabilizationFinished = onUpdateSensorStateBanners,
                            handleDeepLink = { url -> onNavigateToInAppBrowserClick(url) },
                            onInitialCalibrationBannerClick = onInitialCalibrationBannerClick,
                            onStabilizationFailedClick = onStabilizationFailedClick,
                            onSensorErrorClick = onSensorErrorClick,
                            onFendariaAuthExpiredClick = onFendariaAuthExpiredClick,
                            onBriefIssueClick = onBriefIssueClick,
                            navigateToExternalDevices = navigateToExternalDevices,
                        )
                    }
                }

                // The title stays pinned at the top of the viewport while the banner item and the
                // feed rows scroll beneath it.
                stickyHeader {
                    PghdFeedTitleItem(navigateToFeedTab = { navigateToFeedTab() })
                }

                // Emptiness is judged on currentEventList. eventList and eventMap only decide
                // whether the loading view is shown, so a loaded but filtered-out list still shows
                // the no-record item.
                if (currentEventList.value.isEmpty()) {
                    item {
                        PghdFeedNoRecordItem()
                    }
                } else {
                    // The rows share the chart state, the chart interaction, the feed scroll state
                    // and the coroutine scope with this screen, so they can coordinate with the
                    // chart and scroll the feed. The after-meal-walk callback is wrapped so that
                    // only targetStep from the item is carried into AfterMealWalkGuideState.
                    pghdFeedItemsIndexed(
                        state = state,
                        interaction = interaction,
                        eventList = currentEventList.value,
                        feedScrollState = feedScrollState,
                        isFeedTab = false,
                        isStepCounterRegistered = isStepCounterRegistered,
                        coroutineScope = coroutineScope,
                        navigateToRecordDetail = navigateToRecordDetail,
                        navigateToAfterMealWalk = {
                            navigateToAfterMealWalk(AfterMealWalkGuideState(targetStep = it.targetStep))
                        },
                        onTempDelete = onTempDelete,
                        onTempRecord = onTempRecord,
                        onRequestPermission = onRequestPermission
                    )
                }
            }
        }
    }
}
