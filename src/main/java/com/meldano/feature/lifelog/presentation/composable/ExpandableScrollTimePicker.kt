/*
 * Renders an expandable box holding four linked scroll pickers (day, AM/PM, 12-hour hour, minute)
 * that edit one epoch-millisecond timestamp. A ScrollPickerDateTimeHandler built from the date,
 * start bound, minute step and a composition coroutine scope holds the current value. Each
 * picker's selection writes one of its properties, and its onDateChanged flow is collected to
 * report values to the caller. When the handler raises shouldRestoreDate, the composable waits
 * until no list is scrolling, clamps the value between the start bound and now, reports it and
 * animates all four lists to match.
 */
package com.meldano.feature.lifelog.presentation.composable

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.meldano.common_ui.R
import com.meldano.common_ui.composable.ExpandableOutlinedBox
import com.meldano.common_ui.composable.PickerItem
import com.meldano.common_ui.composable.VerticalListItemPicker
import com.meldano.common_ui.composable.VerticalListItemPickerArgs
import com.meldano.common_ui.composable.toPickerItem
import com.meldano.common_ui.util.Meridiem
import com.meldano.global.data.extension.millisToLocalDateTime
import com.meldano.global.data.extension.toMillis

import java.time.LocalDate
import java.time.LocalDateTime

import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

@Composable
fun ExpandableScrollTimePicker(
    date: Long,
    onDateChanged: (Long) -> Unit,
    modifier: Modifier = Modifier,
    startDate: Long = 0L,
    title: String,
    text: String,
    isExpanded: Boolean,
    onClick: () -> Unit,
) {
    // 분 피커 항목 증가분 (5분 단위)
    val minuteStep = remember { 5 }

    // Strings
    val stringResourceDay = stringResource(R.string.day)
    val stringResourceMonth = stringResource(R.string.month)
    val stringResourceAm = Meridiem.AM.string()
    val stringResourcePm = Meridiem.PM.string()

    // 핸들러 및 코루틴 스코프
    val coroutineScope = rememberCoroutineScope()
    // Keyed on date and startDate, so a changed value passed back by the caller rebuilds the
    // handler with fresh components for the pickers' initial items.
    val dateTimeHandler = remember(date, startDate) {
        ScrollPickerDateTimeHandler(
            date,
            startDate,
            minuteStep,
            coroutineScope
        )
    }

    // 날짜/시간 목록
    val yearMonthPickerItemList = remember(startDate) {
        // The earliest day is one day after the same moment a year ago, or the startDate moment if
        // that is later. The comparison is made on full date-times before taking the date. If
        // startDate is after today, the loop never runs and the list is empty. The list is keyed
        // only on startDate, so it is not rebuilt when the day changes.
        val oneYearAgo = LocalDateTime.now().minusYears(1).plusDays(1)
            .coerceAtLeast(startDate.millisToLocalDateTime()).toLocalDate()
        val today = LocalDate.now()
        var cur = oneYearAgo
        val out = mutableListOf<PickerItem.Value<LocalDate>>()
        while (cur <= today) {
            out.add(PickerItem.Value<LocalDate>(value = cur))
            cur = cur.plusDays(1)
        }
        out
    }

    val meridiemPickerItemList = remember { listOf(Meridiem.AM, Meridiem.PM).map { it.toPickerItem() } }

    val hourPickerItemList = remember { (1..12).map { it.toPickerItem() } }

    // With a step of 5 this yields 0, 5, … 55: twelve items, since 60 fails the bound.
    val minutePickerItemList = remember {
        val out = mutableListOf<PickerItem.Value<Int>>()
        var cur = 0
        while (cur <= 59) {
            out.add(cur.toPickerItem())
            cur += minuteStep
        }
        out
    }

    // onDateChanged 구독
    LaunchedEffect(dateTimeHandler.onDateChanged) {
        dateTimeHandler.onDateChanged.collect { onDateChanged(it) }
    }

    // 리스트 상태들
    val dateListState = rememberLazyListState()
    val meridiemListState = rememberLazyListState()
    val hourListState = rememberLazyListState()
    val minuteListState = rememberLazyListState()

    // 스크롤 완료 후 복원 처리
    val shouldRestoreDate by dateTimeHandler.shouldRestoreDate.collectAsStateWithLifecycle()
    if (shouldRestoreDate) {
        LaunchedEffect(
            dateListState.isScrollInProgress,
            meridiemListState.isScrollInProgress,
            hourListState.isScrollInProgress,
            minuteListState.isScrollInProgress,
        ) {
            // The effect restarts each time any list's scrolling flag flips. It bails out while
            // any list still moves, so restoration runs only after every list has settled.
            val anyInProgress =
                dateListState.isScrollInProgress || meridiemListState.isScrollInProgress ||
                        hourListState.isScrollInProgress || minuteListState.isScrollInProgress
            if (anyInProgress) return@LaunchedEffect
            dateTimeHandler.onDateRestored()
            val now = LocalDateTime.now()
            // Uses the handler's own start bound and the current clock. For example, a value later
            // than now is pulled back to now.
            val restored = dateTimeHandler.date.coerceIn(dateTimeHandler.startDate, now.toMillis())
            // A separate handler built from the clamped value supplies the components to scroll
            // to. Its date is what gets reported, leaving the remembered handler untouched.
            val td = ScrollPickerDateTimeHandler(
                restored,
                startDate,
                minuteStep,
                coroutineScope
            )
            onDateChanged(td.date)

            // Targets are found by equality of picker items. A value that is not in its list
            // yields an index of -1.
            val targetDateIndex = yearMonthPickerItemList.indexOf(td.localDate.toPickerItem())
            val targetMeridiemIndex = meridiemPickerItemList.indexOf(td.meridiemOfDate.toPickerItem())
            val targetHourIndex = hourPickerItemList.indexOf(td.hour12OfDate.toPickerItem())
            val targetMinuteIndex = minutePickerItemList.indexOf(td.minuteOfDate.toPickerItem())
            // The four scrolls run at once. joinAll keeps this effect alive until every animation
            // has finished.
            listOf(
                coroutineScope.launch { dateListState.animateScrollToItem(targetDateIndex) },
                coroutineScope.launch { meridiemListState.animateScrollToItem(targetMeridiemIndex) },
                coroutineScope.launch { hourListState.animateScrollToItem(targetHourIndex) },
                coroutineScope.launch { minuteListState.animateScrollToItem(targetMinuteIndex) }
            ).joinAll()
        }
    }

    // UI
    ExpandableOutlinedBox(
        title = title,
        text = text,
        modifier = modifier,
        isExpanded = isExpanded,
        onClick = onClick
    ) {
        // Each column starts at the handler's current component. Each selection writes back into
        // the same handler, which is what drives onDateChanged.
        VerticalListItemPicker(
            modifier = Modifier.padding(top = 18.dp).wrapContentHeight(),
            firstArgs = VerticalListItemPickerArgs(
                initialItem = dateTimeHandler.localDate.toPickerItem(),
                itemList = yearMonthPickerItemList,
                onItemSelected = { dateTimeHandler.localDate = it.value },
                displayedTextMapper = { "${value.month.value}${stringResourceMonth} ${value.dayOfMonth}${stringResourceDay}" },
                listScrollState = dateListState
            ),
            secondArgs = VerticalListItemPickerArgs(
                initialItem = dateTimeHandler.meridiemOfDate.toPickerItem(),
                itemList = meridiemPickerItemList,
                onItemSelected = { dateTimeHandler.meridiemOfDate = it.value },
                displayedTextMapper = { when (value) { Meridiem.AM -> stringResourceAm; Meridiem.PM -> stringResourcePm } },
                listScrollState = meridiemListState
            ),
            thirdArgs = VerticalListItemPickerArgs(
                initialItem = dateTimeHandler.hour12OfDate.toPickerItem(),
                itemList = hourPickerItemList,
                onItemSelected = { dateTimeHandler.hour12OfDate = it.value },
                listScrollState = hourListState
            ),
            fourthArgs = VerticalListItemPickerArgs(
                initialItem = dateTimeHandler.minuteOfDate.toPickerItem(),
                itemList = minutePickerItemList,
                onItemSelected = { dateTimeHandler.minuteOfDate = it.value },
                displayedTextMapper = { value.toString().padStart(2, '0') },
                listScrollState = minuteListState
            )
        )
    }
}
