/*
 * Draws the feed tab screen as an object whose invoke function is the composable: the constructor
 * holds the state, data and callbacks, and invoke passes them into an AnimatedToolbarTabPager.
 * Each pager page shows one of three things: an error view, a loading indicator, or FeedPage fed
 * from filteredEventList. The screen and FeedPage share two mutable states. A page change or a
 * back click clears event selections through unselectedAllEvents, and a page change also resets
 * selectedPghd. FeedPage's onSelected callback writes the chosen type and record id into
 * selectedPghd.
 */
package com.meldano.feature.diary.presentation.screen.feedtab

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp

import com.meldano.common_ui.R
import com.meldano.common_ui.UiState
import com.meldano.common_ui.composable.AnimatedToolbarTabPager
import com.meldano.common_ui.composable.NetworkError
import com.meldano.common_ui.composable.PAGE_NON_CONTENT_HEIGHT
import com.meldano.common_ui.composable.ProgressIndicator
import com.meldano.common_ui.composable.VCCalendarDateRange
import com.meldano.common_ui.composable.VCCalendarSelectState
import com.meldano.common_ui.composable.model.TabState
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.widget.NavigationButton
import com.meldano.feature.diary.presentation.screen.DiaryViewModel
import com.meldano.global.domain.model.AfterMealWalkGuideState
import com.meldano.shared_feature.lifelog.data.model.FeedItemData

/**
 * The State and MutableState fields are read through .value during composition, so their changes
 * recompose the screen. eventList, eventListError and the other plain values stay fixed for the
 * life of this instance.
 */
@Suppress("LongParameterList")
internal class FeedTabScreenContent(
    private val hasFeedItemDataTypesToFilter: Boolean,
    private val tabStateList: List<TabState>,
    private val feedTabViewModel: FeedTabViewModel,
    private val onBackClick: () -> Unit,
    private val triggeredPage: State<Int?>,
    private val filteredEventList: MutableState<List<FeedItemData>>,
    private val isNetworkConnected: State<Boolean>,
    private val isShowCalendarModal: MutableState<Boolean>,
    private val usedDeviceList: List<VCCalendarDateRange>,
    private val selectState: State<VCCalendarSelectState>,
    private val isShowWholePeriod: State<Boolean>,
    private val selectedPghd: MutableState<Pair<String, Long>?>,
    private val eventListError: UiState.Error?,
    private val eventList: List<FeedItemData>?,
    private val feedTabs: List<FeedTabType>,
    private val isSelectable: Boolean,
    private val navigateToRecordDetail: (type: String, targetDateInTimeZone: Long, updatedAt: Long) -> Unit,
    private val navigateToAfterMealWalk: (AfterMealWalkGuideState) -> Unit,
    private val diaryViewModel: DiaryViewModel,
) {
    @Composable
    operator fun invoke(bottomBarHeight: Dp) {
        // The filter flag only switches the toolbar title between two string resources. The tabs
        // and pages are the same either way.
        val title: String =
            if (hasFeedItemDataTypesToFilter) {
                stringResource(R.string.feed_selectable_tab)
            } else {
                stringResource(R.string.feed_tab)
            }
        // triggeredPage is read here rather than inside the pager, so a new value recomposes this
        // call and reaches the pager.
        AnimatedToolbarTabPager(
            title = title,
            tabStateList = tabStateList,
            initialPage = feedTabViewModel.initialPage,
            triggeredPage = triggeredPage.value,
            onTriggered = InitTriggeredPageAction(feedTabViewModel),
            navigationButton = NavigationButton.Back,
            onNavigationClick =
                remember(onBackClick) {
                    {
                        // Selections are cleared before onBackClick runs, so the list is reset
                        // before navigation leaves the screen. The list is read at click time
                        // through .value, so the remembered lambda still sees the latest list.
                        unselectedAllEvents(filteredEventList.value)
                        onBackClick()
                    }
                },
            expandedTopBarBottomContent = { CalendarRangeHeader(
                isNetworkConnected = isNetworkConnected,
                isShowCalendarModal = isShowCalendarModal,
                usedDeviceList = usedDeviceList,
                selectState = selectState,
                isShowWholePeriod = isShowWholePeriod,
            )() },
        ) { page ->
            // Clear the selected record and all event selections when the page changes
            LaunchedEffect(page) {
                // LaunchedEffect also runs on the first composition of the page content, so the
                // pager always opens with no record selected.
                selectedPghd.value = null
                unselectedAllEvents(filteredEventList.value)
            }
            Row(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .background(VCTheme.colors.background),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The error is checked before the list, so an error wins even when eventList
                // already holds data from an earlier load.
                if (eventListError != null) {
                    // Network errors use NetworkError's default message. Any other error passes
                    // the unknown_error string instead. Both retry through
                    // diaryViewModel.loadFeedTab(true).
                    if (eventListError.isNetworkError) {
                        NetworkError(
                            Modifier.height(PAGE_NON_CONTENT_HEIGHT),
                            onRefresh = LoadFeedTabFirstAction(diaryViewModel),
                        )
                    } else {
                        NetworkError(
                            Modifier.height(PAGE_NON_CONTENT_HEIGHT),
                            stringResource(R.string.unknown_error),
                            onRefresh = LoadFeedTabSecondAction(diaryViewModel),
                        )
                    }
                } else if (eventList == null) {
                    // A null list with no error counts as still loading. The indicator takes the
                    // same height as the error view.
                    ProgressIndicator(
                        Modifier
                            .fillMaxWidth()
                            .height(PAGE_NON_CONTENT_HEIGHT),
                    )
                } else {
                    // eventList only decides whether this branch runs. The items shown come from
                    // filteredEventList. For example, if eventList has 10 items and
                    // filteredEventList holds 3, FeedPage gets those 3.
                    val memoizedFilteredEventList: List<FeedItemData> =
                        filteredEventList.value
                    // Remembered without keys, so the lambda is built once. It stores pghdType and
                    // recordId as a pair and ignores the third Long argument.
                    val observePghdPageScrollEventOpenModal =
                        remember {
                            { pghdType: String, recordId: Long, _: Long ->
                                selectedPghd.value = pghdType to recordId
                            }
                        }

                    // FeedPage gets the pager's page index along with feedTabs, and its record
                    // selections go to selectedPghd.
                    FeedPage(
                        page = page,
                        feedTabs = feedTabs,
                        isSelectable = isSelectable,
                        eventList = memoizedFilteredEventList,
                        navigateToRecordDetail = navigateToRecordDetail,
                        navigateToAfterMealWalk = navigateToAfterMealWalk,
                        onSelected = observePghdPageScrollEventOpenModal,
                    )
                }
            }
        }
    }
}
