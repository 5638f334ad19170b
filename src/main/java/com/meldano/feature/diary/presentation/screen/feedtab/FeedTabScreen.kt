/*
 * Renders the diary feed tab: a list of feed records per tab, a floating selection button and a
 * calendar sheet for picking the period. FeedTabScreen collects events, used devices, dates and
 * selection state from DiaryViewModel, keeps only the events inside the chosen period in
 * filteredEventList, and passes that list and the state holders to FeedTabScreenContent; FeedPage
 * then narrows the list for one tab. The period uses two VCCalendarSelectState objects: the sheet
 * edits tempSelectState, Apply copies it into selectState, and dismiss or Cancel copies
 * selectState back over the edits. Any change to selectState's fields reloads the feed through
 * loadFeedTab.
 */
package com.meldano.feature.diary.presentation.screen.feedtab

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Button
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.meldano.common_ui.R
import com.meldano.common_ui.SingleToast
import com.meldano.common_ui.UiState
import com.meldano.common_ui.composable.AnimatedToolbarLazyColumn
import com.meldano.common_ui.composable.PAGE_NON_CONTENT_HEIGHT
import com.meldano.common_ui.composable.VCCalendar
import com.meldano.common_ui.composable.VCCalendarDateRange
import com.meldano.common_ui.composable.VCCalendarSelectState
import com.meldano.common_ui.composable.bottomsheet.BottomSheetModalButton
import com.meldano.common_ui.composable.bottomsheet.ButtonInfo
import com.meldano.common_ui.composable.model.TabState
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.widget.layout.FloatingTransparentGradientBackgroundLayout
import com.meldano.feature.diary.presentation.screen.DiaryViewModel
import com.meldano.foundation.chart.common.extension.toLocalDate
import com.meldano.foundation.chart.common.extension.toLocalDateTime
import com.meldano.global.domain.model.AfterMealWalkGuideState
import com.meldano.shared_feature.lifelog.data.model.FeedItemData
import com.meldano.shared_feature.lifelog.data.model.FeedItemDataType
import com.meldano.shared_feature.lifelog.data.model.GlucoseSubType
import com.meldano.shared_feature.lifelog.data.model.TempStatus
import com.meldano.shared_feature.lifelog.ui.common.PghdFeedNoRecordItem
import com.meldano.shared_feature.lifelog.ui.common.pghdFeedItemsIndexed
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * Builds the list for the tab at index page, which must be a valid index into feedTabs. Filtering
 * runs in four steps: keep the tab's data type, drop WAITING records, apply the per-type rules,
 * then show either the list or an empty placeholder.
 */
@Composable
internal fun FeedPage(
    page: Int,
    feedTabs: List<FeedTabType>,
    isSelectable: Boolean,
    eventList: List<FeedItemData>,
    navigateToRecordDetail: (String, Long, Long) -> Unit,
    navigateToAfterMealWalk: (AfterMealWalkGuideState) -> Unit,
    onSelected: (String, Long, Long) -> Unit
) {
    val coroutineScope = rememberCoroutineScope()
    val listState = rememberLazyListState()

    // A null dataType marks the tab that shows every type, which the null branch below handles.
    val feedTabType = feedTabs[page].dataType

    // With no tab type, the full eventList passes through unfiltered.
    val currentEventList = feedTabType?.let { dataType ->
        eventList.filter { it.dataType == dataType }
    } ?: eventList

    val filteredEventList = currentEventList.filter {
        // Records still in WAITING status are never shown, whatever the tab.
        it.tempStatus != TempStatus.WAITING
    }.let {
        when (feedTabType) {
            FeedItemDataType.WORKOUT -> {
                // The workout tab also shows completed after-meal walks. These are taken from the
                // full eventList because the type filter above has already removed them.
                val workoutEvents = it.toMutableList()
                workoutEvents.addAll(eventList.filter { feedItem ->
                    feedItem.dataType == FeedItemDataType.AFTER_MEAL_WALK && feedItem.isCompleted() && feedItem.tempStatus != TempStatus.WAITING
                })
                // Re-sorted newest first, so the added walks fall into place by time instead of
                // sitting at the end.
                workoutEvents.sortedByDescending { feedItem -> feedItem.date.epochSecond }
            }

            // In selection mode the glucose tab keeps only NORMAL readings, so other subtypes such
            // as CALIBRATION cannot be selected.
            FeedItemDataType.GLUCOSE -> if (isSelectable) {
                it.filter { feedItem ->
                    feedItem.glucoseSubType == GlucoseSubType.NORMAL
                }
            } else it

            null -> {
                // The all-types tab hides unfinished after-meal walks. In selection mode it also
                // hides calibration glucose readings, matching the glucose tab's rule.
                it.filter { feedItem ->
                    if (feedItem.dataType == FeedItemDataType.AFTER_MEAL_WALK && feedItem.isCompleted().not()) false
                    else !(isSelectable && feedItem.dataType == FeedItemDataType.GLUCOSE && feedItem.glucoseSubType == GlucoseSubType.CALIBRATION)
                }
            }

            else -> it
        }
    }


    // An empty result, after all filters, shows the blank placeholder at the fixed page height
    // rather than an empty list.
    if (filteredEventList.isEmpty()) {
        PghdFeedNoRecordItem(
            modifier = Modifier
                .fillMaxWidth()
                .height(PAGE_NON_CONTENT_HEIGHT),
            drawableRes = R.drawable.img_96_choonsik_blank_cry,
        )
    } else {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
            contentPadding = PaddingValues(vertical = 12.dp, horizontal = 0.dp)
        ) {

            // The same listState goes to the items as feedScrollState, so the items can work with
            // the scroll position of this LazyColumn.
            pghdFeedItemsIndexed(
                eventList = filteredEventList,
                feedScrollState = listState,
                isFeedTab = true,
                isStepCounterRegistered = false,
                coroutineScope = coroutineScope,
                navigateToRecordDetail = navigateToRecordDetail,
                navigateToAfterMealWalk = FeedPageItemClick(navigateToAfterMealWalk),
                onSelect = FeedPageSelectionHandler(isSelectable, onSelected),
                onRequestPermission = FeedPageEmptyAction,
            )
        }
    }
}

/**
 * Screen entry point. Callers pass isSelectable to enable record selection, and a non-empty
 * feedItemDataTypesToFilter to limit which tabs appear.
 */
@Composable
fun FeedTabScreen(
    isSelectable: Boolean,
    feedItemDataTypesToFilter: List<FeedItemDataType>,
    diaryViewModel: DiaryViewModel = hiltViewModel(),
    feedTabViewModel: FeedTabViewModel = hiltViewModel(),
    onSelectPghd: (String?, Long?) -> Unit = { _, _ -> },
    navigateToRecordDetail: (String, Long, Long) -> Unit,
    navigateToAfterMealWalk: (AfterMealWalkGuideState?) -> Unit,
    onBackClick: () -> Unit,
) {

    val eventListState by diaryViewModel.eventList.collectAsStateWithLifecycle()
    val usedDeviceListState by diaryViewModel.usedDeviceList.collectAsStateWithLifecycle()
    val startDate by diaryViewModel.startDate.collectAsStateWithLifecycle()
    val endDate by diaryViewModel.endDate.collectAsStateWithLifecycle()
    val tempSelectState by diaryViewModel.tempSelectState.collectAsStateWithLifecycle()
    // The State object is kept as well as its value, so FeedTabScreenContent can read the current
    // selection itself.
    val selectStateState = diaryViewModel.selectState.collectAsStateWithLifecycle()
    val selectState by selectStateState
    val isShowWholePeriodState = diaryViewModel.isShowWholePeriod.collectAsStateWithLifecycle()
    val user by diaryViewModel.user.collectAsStateWithLifecycle()
    val isNetworkConnected = diaryViewModel.isNetworkConnected.collectAsStateWithLifecycle()


    val context = LocalContext.current

    val isShowCalendarModalState = remember { mutableStateOf(false) }
    var isShowCalendarModal by isShowCalendarModalState
    // Only a Success state yields data. Loading or error leaves allEventList null, and the filter
    // below then produces an empty list.
    val allEventList = (eventListState as? UiState.Success)?.data
    val eventListError = eventListState as? UiState.Error

    val usedDeviceList = (usedDeviceListState as? UiState.Success)?.data

    val filteredEventListState = remember { mutableStateOf<List<FeedItemData>>(emptyList()) }
    var filteredEventList by filteredEventListState
    // Keeps the records inside the selected period (or the default period), without feed prompts
    LaunchedEffect(allEventList) {
        // This effect runs only when allEventList changes. It reads selectState as it is at that
        // moment, so a new period is reflected once the reload triggered below delivers a new
        // list.
        filteredEventList = allEventList?.filter { feedItem ->
            val targetStartDate = if (selectState.isSelectedRange.value) {
                selectState.selectedRangeStartDate.value
            } else if (selectState.isSelectedOrdinalNumber.value) {
                selectState.selectedOrdinalNumberStartDate.value
            } else null
            val targetEndDate = if (selectState.isSelectedRange.value) {
                selectState.selectedRangeEndDate.value
            } else if (selectState.isSelectedOrdinalNumber.value) {
                selectState.selectedOrdinalNumberEndDate.value
            } else null

            // The lower bound is the start of the first day, inclusive. The upper bound is the
            // start of the day after the end date, also inclusive. For a range of days 1–5,
            // records from day 1 00:00 through day 6 00:00 are kept.
            feedItem.date.toLocalDateTime() >= (targetStartDate?.atStartOfDay()
                ?: startDate.toLocalDate().atStartOfDay()) && feedItem.date.toLocalDateTime() <= (targetEndDate?.plusDays(
                1
            )?.atStartOfDay() ?: endDate.toLocalDate().plusDays(1).atStartOfDay())
                    && feedItem.dataType != FeedItemDataType.PGHD_FEED_PROMPT

        } ?: emptyList()
    }

    // Clears every record's selection before leaving, so no selection flags stay set on these
    // records after going back.
    BackHandler {
        unselectedAllEvents(filteredEventList)
        onBackClick()
    }

    // Holds the chosen record as a pair of a String and a Long. FeedTabSelectButton and
    // FeedTabScreenContent both receive this same holder.
    val selectedPghd = remember { mutableStateOf<Pair<String, Long>?>(null) }

    val hasFeedItemDataTypesToFilter = feedItemDataTypesToFilter.isNotEmpty()

    // Remembered without keys, so the tab list is fixed when the screen first composes. An empty
    // filter list shows every FeedTabType.
    val feedTabs = remember {
        if (hasFeedItemDataTypesToFilter) FeedTabType.entries.filter { it.dataType in feedItemDataTypesToFilter }
        else FeedTabType.entries
    }

    val tabStateList = remember {
        feedTabs.map {
            TabState(
                it.tabName
            )
        }
    }

    // The pager page requested by FeedTabViewModel, passed through to the content.
    val triggeredPage = feedTabViewModel.triggeredPage.collectAsStateWithLifecycle()
    // Keyed on every selection field, so changing the mode, the device id or any of the four dates
    // reloads the feed tab.
    LaunchedEffect(
        selectState.isSelectedRange.value,
        selectState.isSelectedOrdinalNumber.value,
        selectState.selectedOrdinalNumberId.value,
        selectState.selectedRangeStartDate.value,
        selectState.selectedRangeEndDate.value,
        selectState.selectedOrdinalNumberStartDate.value,
        selectState.selectedOrdinalNumberEndDate.value
    ) {
        diaryViewModel.loadFeedTab()
    }

    // Reloads when FeedTabViewModel flags a refresh, then resets the flag so the reload runs once
    // per request.
    LaunchedEffect(feedTabViewModel.shouldRefresh) {
        if (feedTabViewModel.shouldRefresh) {
            diaryViewModel.loadFeedTab()
            feedTabViewModel.initShouldRefresh()
        }
    }

    Surface(
        modifier = Modifier.fillMaxSize(),
        color = VCTheme.colors.surface
    ) {
        FloatingTransparentGradientBackgroundLayout(
            floatingContent = {
                with(FeedTabSelectButton(isSelectable, onSelectPghd, selectedPghd, filteredEventListState)) { invoke() }
            }
        ) { bottomBarHeight ->
            FeedTabScreenContent(
                hasFeedItemDataTypesToFilter = hasFeedItemDataTypesToFilter,
                tabStateList = tabStateList,
                feedTabViewModel = feedTabViewModel,
                onBackClick = onBackClick,
                triggeredPage = triggeredPage,
                filteredEventList = filteredEventListState,
                isNetworkConnected = isNetworkConnected,
                isShowCalendarModal = isShowCalendarModalState,
                usedDeviceList = usedDeviceList ?: emptyList(),
                selectState = selectStateState,
                isShowWholePeriod = isShowWholePeriodState,
                selectedPghd = selectedPghd,
                eventListError = eventListError,
                eventList = allEventList,
                feedTabs = feedTabs,
                isSelectable = isSelectable,
                navigateToRecordDetail = navigateToRecordDetail,
                navigateToAfterMealWalk = navigateToAfterMealWalk,
                diaryViewModel = diaryViewModel,
            ).invoke(bottomBarHeight)
        }
    }

    // The sheet lets the user pick days from the user's account creation, or from startDate if
    // that is missing, up to today. Whole months from the first of each are shown.
    if (isShowCalendarModal) {
        val startEpoch = user?.createdAt?.let {
            // createdAt is parsed as an ISO instant and moved to the device's time zone before the
            // calendar date is taken.
            Instant.parse(it).atZone(ZoneId.systemDefault()).toLocalDateTime()
        } ?: startDate.toLocalDateTime()

        val nowEpoch = LocalDateTime.now()

        VCCalendar(
            pastDate = LocalDate.of(startEpoch.year, startEpoch.monthValue, 1),
            futureDate = LocalDate.of(nowEpoch.year, nowEpoch.monthValue, 1),
            allowedStartRangeDate = LocalDate.of(
                startEpoch.year, startEpoch.monthValue, startEpoch.dayOfMonth
            ),
            allowedEndRangeDate = LocalDate.of(nowEpoch.year, nowEpoch.monthValue, nowEpoch.dayOfMonth),
            highlightRangeDateList = usedDeviceList ?: listOf(),
            selectedStartRangeDate = tempSelectState.selectedRangeStartDate,
            selectedEndRangeDate = tempSelectState.selectedRangeEndDate,
            selectState = tempSelectState,
            onChangedEnableSelectRangeDay = {
                tempSelectState.isEnableSelect.value = it
            },
            onDismissRequest = {
                changeSelectState(tempSelectState, selectState)
                isShowCalendarModal = false
            },
            button = BottomSheetModalButton(
                positiveButton = ButtonInfo(
                    text = stringResource(R.string.apply),
                    enabled = tempSelectState.isEnableSelect.value,
                    onDisabledClick = {
                        SingleToast.show(
                            context, R.string.no_selected_feeds
                        )
                    },
                ) {
                    // Before applying, checks the range length on the temporary state, because
                    // selectState has not been overwritten yet.
                    if (tempSelectState.isSelectedRange.value) {
                        val startDate =
                            tempSelectState.selectedRangeStartDate.value?.atStartOfDay()
                        val endDate =
                            tempSelectState.selectedRangeEndDate.value?.atStartOfDay()

                        if (startDate != null && endDate != null) {
                            // A selected range may span at most 90 days
                            if (Duration.between(startDate, endDate).toDays() > 90) {
                                SingleToast.show(
                                    context, R.string.limit_range_feeds
                                )
                                // Returns from the Apply click only. Nothing has been copied yet,
                                // so selectState is unchanged.
                                return@ButtonInfo
                            }
                        }
                    }

                    // Commits the sheet's choices: every field of tempSelectState is copied into
                    // selectState.
                    changeSelectState(selectState, tempSelectState)
                    if (selectState.isSelectedRange.value) {
                        // Range mode clears the device period dates, so the date filter cannot
                        // pick up a period from an earlier device choice.
                        selectState.selectedOrdinalNumberStartDate.value = null
                        selectState.selectedOrdinalNumberEndDate.value = null
                    } else if (selectState.isSelectedOrdinalNumber.value) {
                        // Device ids are matched as the item's id followed by its ordinal number,
                        // joined as a string. getStartEndDateString uses the same key.
                        usedDeviceList?.let { usedDeviceList ->
                            val usedDevice = usedDeviceList.find {
                                "" + it.id + it.ordinalNumber == selectState.selectedOrdinalNumberId.value
                            }

                            // With no matching device, the selection is already committed but no
                            // device dates are set. Records are deselected and the sheet closes.
                            if (usedDevice == null) {
                                unselectedAllEvents(filteredEventList)
                                isShowCalendarModal = false
                                return@ButtonInfo
                            }

                            selectState.selectedOrdinalNumberStartDate.value =
                                usedDevice.startDate
                            selectState.selectedOrdinalNumberEndDate.value =
                                usedDevice.endDate
                        }
                    }
                    // After a successful apply, record selections are cleared because the period
                    // has changed.
                    unselectedAllEvents(filteredEventList)
                    isShowCalendarModal = false
                },
                negativeButton = ButtonInfo(
                    text = stringResource(R.string.cancel), onClick = {
                        changeSelectState(tempSelectState, selectState)
                        isShowCalendarModal = false
                    })
            )
        )
    }
}

/**
 * Copies every field of the second state into the first. Argument order decides the direction:
 * (temp, select) discards edits, (select, temp) commits them.
 */
private fun changeSelectState(
    originalSelectState: VCCalendarSelectState,
    targetSelectState: VCCalendarSelectState
) {
    originalSelectState.isSelectedRange.value = targetSelectState.isSelectedRange.value
    originalSelectState.isSelectedOrdinalNumber.value =
        targetSelectState.isSelectedOrdinalNumber.value
    originalSelectState.isEnableSelect.value = targetSelectState.isEnableSelect.value
    originalSelectState.selectedOrdinalNumberId.value =
        targetSelectState.selectedOrdinalNumberId.value
    originalSelectState.selectedRangeStartDate.value =
        targetSelectState.selectedRangeStartDate.value
    originalSelectState.selectedRangeEndDate.value =
        targetSelectState.selectedRangeEndDate.value
    originalSelectState.selectedOrdinalNumberStartDate.value =
        targetSelectState.selectedOrdinalNumberStartDate.value
    originalSelectState.selectedOrdinalNumberEndDate.value =
        targetSelectState.selectedOrdinalNumberEndDate.value
}


/**
 * Builds the period label for the header. It returns wholePeriodString when the whole period is
 * requested, when nothing is selected, or when the selected device id matches no device.
 */
internal fun getStartEndDateString(
    state: VCCalendarSelectState,
    usedDeviceList: List<VCCalendarDateRange>?,
    isShowWholePeriod: Boolean = false,
    wholePeriodString: String,
    ordinalString: String,
): String {

    if (isShowWholePeriod) return wholePeriodString

    // Dates are formatted as two-digit year, month and day separated by dots.
    if (state.isSelectedRange.value) {
        val startDate: String =
            state.selectedRangeStartDate.value?.format(DateTimeFormatter.ofPattern("yy.MM.dd"))
                ?: ""
        // Without an end date the range is a single day
        var endDate: String =
            ((state.selectedRangeEndDate.value ?: state.selectedRangeStartDate.value)
                ?.format(DateTimeFormatter.ofPattern("yy.MM.dd"))
                ?: "")

        // A range whose start and end format alike, including a single-day pick with no end, shows
        // one date. Otherwise both dates are joined with " - ".
        return if (startDate == "" && endDate == "") wholePeriodString
        else if (startDate == endDate) endDate
        else "$startDate - $endDate"
    } else if (state.isSelectedOrdinalNumber.value) {
        usedDeviceList?.forEach { item ->
            if ("" + item.id + item.ordinalNumber == state.selectedOrdinalNumberId.value) {
                // Shows the matching device as company name, ordinal number and the ordinal suffix
                // string.
                return "${item.companyName} ${item.ordinalNumber}$ordinalString"
            }
        }
    }

    return wholePeriodString
}

/**
 * Resets the shared isSelected flag on each given record. Only the records passed in are touched,
 * so callers pass the period-filtered list.
 */
internal fun unselectedAllEvents(eventList: List<FeedItemData>) {
    eventList.forEach {
        it.isSelected.value = false
    }
}
