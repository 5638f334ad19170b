/*
 * Renders a collapsible date field whose body holds scroll wheels for year, month and, when
 * showDays is true, day, and keeps the picked parts in three int states combined into one derived
 * LocalDate. Each wheel selection writes its state and calls the matching per-part callback, while
 * each item change reports the whole date through onDateChanged. Each new date is passed to an
 * ExpandableDateScrollPickerHandler built from minDate and maxDate. While its isAfterMaxDate or
 * isBeforeMinDate flow is true, the wheels are animated to that bound once no wheel is still
 * scrolling. The field's text shows the date as year.MM.dd or year.MM.
 */
package com.meldano.common_ui.composable.scrollpicker

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.meldano.common_ui.R
import com.meldano.common_ui.composable.AnimatedDropDownState
import com.meldano.common_ui.composable.DropDownExpandableOutlineBox
import com.meldano.common_ui.composable.PickerItem
import com.meldano.common_ui.composable.VerticalListItemPicker
import com.meldano.common_ui.composable.VerticalListItemPickerArgs
import com.meldano.common_ui.composable.toPickerItem
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.common_ui.util.setDayOfMonthSafely
import com.meldano.common_ui.util.toZeroPadTwoDigitsString
import java.time.LocalDate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

@Composable
fun ExpandableDateScrollPicker(
    title: String,
    dropDownState: AnimatedDropDownState,
    initialDate: LocalDate,
    showDays: Boolean,
    yearRange: IntRange,
    minDate: LocalDate,
    onClick: () -> Unit,
    onYearChanged: (Int) -> Unit,
    onMonthChanged: (Int) -> Unit,
    onDayChanged: (Int) -> Unit,
    modifier: Modifier = Modifier,
    maxDate: LocalDate = LocalDate.now(),
    onDateChanged: (LocalDate) -> Unit = {},
    onExpanded: () -> Unit = {},

    ) {

    val coroutineScope = rememberCoroutineScope()
    // These states are remembered without keys, so a later initialDate only seeds the wheels'
    // initialItem and does not reset the picked year, month or day.
    val selectedYear = remember { mutableIntStateOf(initialDate.year) }
    val selectedMonth = remember { mutableIntStateOf(initialDate.monthValue) }
    val selectedDay = remember { mutableIntStateOf(initialDate.dayOfMonth) }

    // Derived from year, month and day when read, so a wheel's change callback sees the value just
    // picked. The day goes through setDayOfMonthSafely rather than withDayOfMonth, which throws for
    // a day the month lacks, such as 31 after switching to April.
    val selectedDate = remember {
        derivedStateOf {
            initialDate
                .withYear(selectedYear.intValue)
                .withMonth(selectedMonth.intValue)
                .setDayOfMonthSafely(selectedDay.intValue)
        }
    }

    // Keyed on both bounds, so a new minDate or maxDate yields a fresh handler and fresh flows;
    // keeping it across recompositions lets its flags persist between date changes.
    val scrollHandler =
        remember(minDate, maxDate) { ExpandableDateScrollPickerHandler(minDate, maxDate) }

    val yearListState = rememberLazyListState()
    val monthListState = rememberLazyListState()
    val dayListState = rememberLazyListState()

    val yearPostfix = stringResource(R.string.year)
    val monthPostfix = stringResource(R.string.month)
    val dayPostfix = stringResource(R.string.day)

    // Computed once while this composable stays in composition; because remember has no keys, a
    // later change to yearRange or to the string resources is not picked up.
    val yearPickerItems = remember {
        yearRange.map { it.toPickerItem(postfix = yearPostfix) }
    }

    val monthPickerItems = remember {
        (1..12).map { it.toPickerItem(postfix = monthPostfix) }
    }

    val lengthOfMonth = selectedDate.value.lengthOfMonth()  //연/월/일 별 일수 자동 계산
    // Rebuilt on every recomposition so the day wheel shrinks or grows with the month, e.g.
    // selecting February 2023 leaves 28 items.
    val dayPickerItems = (1..lengthOfMonth).map { it.toPickerItem(postfix = dayPostfix) }

    val isAfterMaxDate by scrollHandler.isAfterMaxDate.collectAsStateWithLifecycle()

    // The effect exists only while the flag is true and is keyed on all three scroll flags, so it
    // reruns each time a wheel starts or stops. It acts only after the last wheel stops, so the
    // correction does not fight a user's drag.
    if (isAfterMaxDate) {
        LaunchedEffect(
            yearListState.isScrollInProgress,
            monthListState.isScrollInProgress,
            dayListState.isScrollInProgress
        ) {
            if (isScrollInProgress(
                    yearListState,
                    monthListState,
                    dayListState
                )
            ) return@LaunchedEffect
            scrollToTargetDate(
                yearPostfix, monthPostfix, dayPostfix,
                coroutineScope,
                dayListState, dayPickerItems,
                monthListState, monthPickerItems,
                yearListState, yearPickerItems,
                maxDate
            )
        }
    }

    // Same pattern as the max-date branch, moving the wheels to minDate instead.
    val isBeforeMinDate by scrollHandler.isBeforeMinDate.collectAsStateWithLifecycle()
    if (isBeforeMinDate) {
        LaunchedEffect(
            yearListState.isScrollInProgress,
            monthListState.isScrollInProgress,
            dayListState.isScrollInProgress
        ) {
            if (isScrollInProgress(
                    yearListState,
                    monthListState,
                    dayListState
                )
            ) return@LaunchedEffect
            scrollToTargetDate(
                yearPostfix, monthPostfix, dayPostfix,
                coroutineScope,
                dayListState, dayPickerItems,
                monthListState, monthPickerItems,
                yearListState, yearPickerItems,
                minDate
            )
        }
    }

    // Keyed on the derived date, so the handler hears each distinct date once, including a day
    // clamped by a month switch.
    LaunchedEffect(selectedDate.value) {
        scrollHandler.onDateSelected(selectedDate.value)
    }

    DropDownExpandableOutlineBox(
        modifier = modifier,
        text = if (showDays) "${selectedYear.intValue}.${selectedMonth.intValue.toZeroPadTwoDigitsString()}.${selectedDate.value.dayOfMonth.toZeroPadTwoDigitsString()}" else "${selectedYear.intValue}.${selectedMonth.intValue.toZeroPadTwoDigitsString()}",
        label = title,
        onClick = onClick,
        isExpanded = dropDownState.isExpanded,
        hasIcon = true,
        onExpanded = onExpanded,
    ) {
        val pickerModifier =
            Modifier.padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 16.dp)

        VerticalListItemPicker(
            modifier = pickerModifier,
            firstArgs = VerticalListItemPickerArgs(
                initialItem = initialDate.year.toPickerItem(),
                itemList = yearPickerItems,
                onItemSelected = { selectedYear.intValue = it.value; onYearChanged(it.value) },
                onItemChanged = { onDateChanged(selectedDate.value) },
                listScrollState = yearListState
            ),
            secondArgs = VerticalListItemPickerArgs(
                initialItem = initialDate.monthValue.toPickerItem(),
                itemList = monthPickerItems,
                onItemSelected = {
                    selectedMonth.intValue = it.value; onMonthChanged(it.value)
                },
                onItemChanged = { onDateChanged(selectedDate.value) },
                listScrollState = monthListState
            ),
            thirdArgs = if (showDays) {
                VerticalListItemPickerArgs(
                    initialItem = initialDate.dayOfMonth.toPickerItem(),
                    itemList = dayPickerItems,
                    onItemSelected = { selectedDay.intValue = it.value; onDayChanged(it.value) },
                    onItemChanged = { onDateChanged(selectedDate.value) },
                    listScrollState = dayListState
                )
            } else null
        )
    }
}

/**
 * True while any of the three wheels is moving.
 */
private fun isScrollInProgress(
    yearListState: LazyListState,
    monthListState: LazyListState,
    dayListState: LazyListState,
) = yearListState.isScrollInProgress ||
        monthListState.isScrollInProgress ||
        dayListState.isScrollInProgress

/**
 * Finds each target part's index by building a picker item with the same postfix as the list items
 * and looking it up with indexOf, so the lookup depends on those items comparing equal by value
 * and postfix. The scrolls are launched in the given composition scope rather than the calling
 * effect's scope. When a scroll flips isScrollInProgress and restarts the effect, the animations
 * therefore keep running.
 */
private suspend fun scrollToTargetDate(
    yearPostfix: String,
    monthPostfix: String,
    dayPostfix: String,
    coroutineScope: CoroutineScope,
    dayListState: LazyListState,
    dayPickerItems: List<PickerItem.Value<Int>>,
    monthListState: LazyListState,
    monthPickerItems: List<PickerItem.Value<Int>>,
    yearListState: LazyListState,
    yearPickerItems: List<PickerItem.Value<Int>>,
    targetDate: LocalDate,
) {
    val targetYear = targetDate.year.toPickerItem(postfix = yearPostfix)
    val targetMonth = targetDate.monthValue.toPickerItem(postfix = monthPostfix)
    val targetDay = targetDate.dayOfMonth.toPickerItem(postfix = dayPostfix)

    // joinAll keeps this function suspended until all three animations finish.
    joinAll(
        coroutineScope.launch {
            // The day list reflects the currently selected month, so a target day past its end,
            // such as 31 when the list has 30 items, falls back to the last day.
            dayListState.animateScrollToItem(
                index = dayPickerItems.indexOf(targetDay).takeIf { it >= 0 } ?: dayPickerItems.lastIndex
            )
        },
        coroutineScope.launch {
            monthListState.animateScrollToItem(index = monthPickerItems.indexOf(targetMonth))
        },
        coroutineScope.launch {
            yearListState.animateScrollToItem(index = yearPickerItems.indexOf(targetYear))
        }
    )
}

@Preview
@Composable
fun ExpandableDateScrollPickerCollapsePreView() {
    VirtualCareTheme {
      
    }
}

@Preview
@Composable
fun ExpandableDateScrollPickerExpandPreView() {
    VirtualCareTheme {
       
    }
}
