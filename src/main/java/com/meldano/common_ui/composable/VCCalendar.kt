/*
 * Shows a scrolling month-by-month date picker in a full-screen dialog, where the user picks a
 * single day or a start and end date. VCCalendar builds the month list once with
 * getCalendarDisplayDates and renders it as a LazyColumn: a header item with mode buttons, then
 * one item per month built by VCCalendarGridItemContent. Effects then scroll to the month of the
 * current selection, found with getScrollIndexInCalendar. The chosen dates live in two
 * caller-owned MutableState values, and the mode flags live in a VCCalendarSelectState that the
 * header buttons flip. onDateClick holds the rules for moving the start and end dates on a tap.
 * rememberVCCalendarState bundles all arguments into a VCCalendarState, and the one-argument
 * VCCalendar overload unpacks it.
 */
package com.meldano.common_ui.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.meldano.common_ui.R
import com.meldano.common_ui.composable.bottomsheet.BottomSheetModalButton
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.util.noRippleClickable
import com.meldano.common_ui.util.screenHeight
import com.meldano.common_ui.util.toPx
import com.meldano.common_ui.util.composable.conditional
import java.time.DayOfWeek
import java.time.LocalDate
import java.util.Locale

/**
 * Date pattern with a two-digit year, month and day joined by dots; with DateTimeFormatter,
 * 2024-03-07 formats as "24.03.07".
 */
const val yearMonthDay = "yy.MM.dd"

/**
 * The only local state here is headerHeight; the chosen dates sit in selectedStartRangeDate and
 * selectedEndRangeDate, and the mode sits in selectState, so the caller must hold these objects
 * for a selection to survive the dialog closing.
 */
@Composable
/** 캘린더 컴포저블
 * @param pastDate 과거 날짜 (default = 1970년 1월 1일)
 * @param presentDate 현재 날짜 (default = 현재 날짜)
 * @param futureDate 미래 날짜 (default =  2100년 12월 31일)
 * @param allowedStartRangeDate 캘린더에서 선택할 수 있는 시작점
 * @param allowedEndRangeDate 캘린더에서 선택할 수 있는 끝점
 * @param highlightRangeDateList 강조하는 날짜들 list
 * @param dotIndicatorDateList 날짜에 포함되는 리스트 항목 마다 표시할 dot 개수만큼 날짜 리스트
 * @param dotIndicatorDescription dot 개수에 대한 설명
 * @param selectedStartRangeDate 선택한 시작 날짜
 * @param selectedEndRangeDate 선택한 끝 날짜
 * @param isShowPastDate 캘린더에 과거 날짜를 보여줄 지 (default = true)
 * @param isShowFutureDate 캘린더에 미래 날짜를 보여줄 지 (default = true)
 * @param isShowOnlyPresentMonth 현재의 년, 월만 캘린더에 보여줄 지 여부 (default = false)
 * @param isSelectOnlyOneDay 날짜를 하나 만 선택할 수 있게 할건지 여부 (default = false)
 * @param scrollState 캘린더 스크롤 state (default = rememberLazyListState())
 * @param selectState 캘린더 날짜 선택 state (default = VCCalendarSelectState())
 * @param isShowDotIndicator dot 개수를 표시하는 item 설정 여부 (default = false)
 * @param onChangedEnableSelectRangeDay 날짜 선택 에러 발생 시 callback 함수 (default = null)
 * @param onSelectOnlyOneDay 하루만 선택하는 상태일 때 callback 함수 (default = null)
 * @param onDismissRequest 캘린더 창을 닫는 메소드
 * @param button 캘린더 확인 버튼 (default = null)
 */
fun VCCalendar(
    // date
    pastDate: LocalDate = LocalDate.of(1970, 1, 1),
    presentDate: LocalDate = LocalDate.now(),
    futureDate: LocalDate = LocalDate.of(2100, 12, 31),
    allowedStartRangeDate: LocalDate? = null,
    allowedEndRangeDate: LocalDate? = null,
    highlightRangeDateList: List<VCCalendarDateRange> = emptyList(),
    dotIndicatorDateList: List<LocalDate> = emptyList(),
    dotIndicatorDescription: String = "",
    isShowDotIndicator: Boolean = false,
    selectedStartRangeDate: MutableState<LocalDate?>,
    selectedEndRangeDate: MutableState<LocalDate?>,

    // config
    isShowPastDate: Boolean = true,
    isShowFutureDate: Boolean = true,
    isShowOnlyPresentMonth: Boolean = false,
    isSelectOnlyOneDay: Boolean = false,
    isPortrait: Boolean = true,
    scrollState: LazyListState = rememberLazyListState(),
    selectState: VCCalendarSelectState = VCCalendarSelectState(),

    // callback
    onChangedEnableSelectRangeDay: ((Boolean) -> Unit)? = null,
    onSelectOnlyOneDay: (() -> Unit)? = null,
    onDismissRequest: () -> Unit,
    button: BottomSheetModalButton? = null
) {
    // In landscape the sheet takes half the width, and the outer Box's BottomEnd alignment puts it
    // on the end side of the screen.
    val widthPercentage = if (isPortrait) 1f else 0.5f
    // In portrait, 100dp is left above the sheet, so the dimmed backdrop shows and can be tapped
    // to dismiss; in landscape the sheet is full height.
    val height = if (isPortrait) screenHeight - 100.dp else screenHeight
    // Negative offset, so a scroll that uses it leaves the target month 60dp below the list top
    // instead of flush with it.
    val calendarScrollOffset = -60.dp.toPx().toInt()

    // 캘린더 헤더 높이 (스크롤 위치 계산에 사용)
    var headerHeight by remember { mutableStateOf(0.dp) }

    // 캘린더 날짜 리스트
    val calendarDateList = remember {
        // Keyed to nothing, so the month list is built once per composition of this call; later
        // changes to the date or show flags do not rebuild it.
        getCalendarDisplayDates(
            pastDate,
            presentDate,
            futureDate,
            isShowPastDate,
            isShowFutureDate,
            isShowOnlyPresentMonth
        )
    }

    // 색상 정의
    val allowedBackgroundColor = VCTheme.colors.background
    val allowedDateColor = VCTheme.colors.onSurface0
    val unAllowedDateColor = VCTheme.colors.onSurface70
    val edgeDateColor = VCTheme.colors.surface
    val todayDateColor = VCTheme.colors.primary
    val sundayDateColor = VCTheme.colors.error
    val presentBackgroundColor = VCTheme.colors.primary.copy(alpha = 0.15f)
    val selectedBackgroundColor = VCTheme.colors.primary.copy(alpha = 0.15f)
    val selectedStartEndBackgroundColor = VCTheme.colors.primary
    val selectedBorderColor = VCTheme.colors.primary
    val dotIndicatorColor = VCTheme.colors.onSurface40

    // 강조 날짜 리스트를 역순으로 보관
    val reversedHighlightRangeDateList = remember {
        // asReversed gives a reversed view, so its first element is the last entry of
        // highlightRangeDateList; the start-up effect below selects that entry by default.
        highlightRangeDateList.asReversed()
    }

    // Scrolling is turned off only in range mode when there is at most one month to show; every
    // other case scrolls.
    val isEnableCalendarScroll = if (selectState.isSelectedRange.value &&
        calendarDateList.size <= 1
    ) false else true

    // Example: range mode with isShowOnlyPresentMonth gives one month, so the grid gets 592dp;
    // with two or more months, or in one-day mode, it gets 296dp.
    val minimumSelectableRangeHeight = if (isSelectOnlyOneDay || calendarDateList.size > 1) {
        296.dp
    } else {
        592.dp
    }

    // set range
    LaunchedEffect(
        selectState.isSelectedRange.value,
        selectState.isSelectedOrdinalNumber.value
    ) {
        // Range mode is enabled as soon as a start date exists, and ordinal mode as soon as there
        // is any highlight range; with both flags false, isEnableSelect keeps its last value. This
        // effect is keyed only on the two flags, so a new start date alone does not re-run it.
        if (selectState.isSelectedRange.value) {
            selectState.isEnableSelect.value = selectedStartRangeDate.value != null
        } else if (selectState.isSelectedOrdinalNumber.value) {
            selectState.isEnableSelect.value = highlightRangeDateList.isNotEmpty()
        }
    }

    // 최초 컴포지션 시 1회만 실행
    LaunchedEffect(Unit) {
        // 모든 항목의 선택 상태 초기화
        reversedHighlightRangeDateList.forEach { calendarDateRange ->
            calendarDateRange.isSelected.value = false
        }

        // With no stored id, the default is the last highlight range. Otherwise each range is
        // marked only when its id and ordinalNumber, joined as text with no separator, equal the
        // stored id.
        if (selectState.selectedOrdinalNumberId.value == null) {
            val firstCalendarDateRange = reversedHighlightRangeDateList.firstOrNull()

            firstCalendarDateRange?.let {
                it.isSelected.value = true
                // The key is the string template of id followed by ordinalNumber; the same form is
                // rebuilt in the else branch to compare against it.
                selectState.selectedOrdinalNumberId.value = "${it.id}${it.ordinalNumber}"
            }
        } else {
            // Every flag was already cleared above, so this pass leaves at most the matching
            // ranges marked, and none if the stored id matches nothing.
            reversedHighlightRangeDateList.forEach { calendarDateRange ->
                calendarDateRange.isSelected.value =
                    "${calendarDateRange.id}${calendarDateRange.ordinalNumber}" ==
                    selectState.selectedOrdinalNumberId.value
            }
        }
    }

    // Calendar View 출력
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        // Two layers: a full-screen dimmed backdrop, then the sheet drawn over it at the bottom
        // end.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.BottomEnd
        ) {

            // Tapping the backdrop calls onDismissRequest, just as a system back press does
            // through Dialog.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(VCTheme.colors.secondarySurface50)
                    .noRippleClickable { onDismissRequest() }
            )

            // The BottomCenter alignment lets the button area and the dot legend below sit over
            // the bottom of the month list.
            Box(
                modifier = Modifier
                    .fillMaxWidth(widthPercentage)
                    .height(height),
                contentAlignment = Alignment.BottomCenter
            ) {
                // 캘린더 영역
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .background(
                            color = VCTheme.colors.surface99,
                            shape = RoundedCornerShape(
                                topStart = 24.dp,
                                topEnd = 24.dp,
                                bottomEnd = 0.dp,
                                bottomStart = 0.dp
                            )
                        )
                        .clip(
                            RoundedCornerShape(
                                topStart = 24.dp,
                                topEnd = 24.dp,
                                bottomEnd = 0.dp,
                                bottomStart = 0.dp
                            )
                        ),
                    state = scrollState,
                    contentPadding = PaddingValues(bottom = 40.dp),
                    // fix scrollable
                    userScrollEnabled = isEnableCalendarScroll
                ) {
                    // The header is the first lazy item; the months follow it.
                    item {
                        // This is lazy item 0. It holds the mode buttons and CalendarContent,
                        // whose measured height comes back through onHeaderHeightChanged and feeds
                        // the range-mode scroll offset.
                        Column(
                            modifier = Modifier.fillMaxWidth(),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // The two branches differ only in which button shows as selected. The
                            // highlight follows isSelectOnlyOneDay, not the flags in selectState.
                            if (isSelectOnlyOneDay) {
                                Row(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .background(VCTheme.colors.surface99)
                                ) {
                                    // The day button clears both mode flags and tells the caller
                                    // through onSelectOnlyOneDay. Clearing isSelectedRange sets
                                    // off the scroll effect below.
                                    CalendarSelectTypeButton(
                                        text = stringResource(id = R.string.day),
                                        isSelected = true,
                                        onSelected = {
                                            selectState.isSelectedOrdinalNumber.value = false
                                            selectState.isSelectedRange.value = false
                                            onSelectOnlyOneDay?.invoke()
                                        }
                                    )

                                    // The month button turns on range mode. If isSelectedRange was
                                    // false, the key change makes the scroll effect run again.
                                    CalendarSelectTypeButton(
                                        text = stringResource(id = R.string.month),
                                        isSelected = false,
                                        onSelected = {
                                            selectState.isSelectedOrdinalNumber.value = false
                                            selectState.isSelectedRange.value = true
                                        }
                                    )
                                }

                                // headerHeight is read and written through the lambda, so a new
                                // measurement triggers recomposition and later scrolls use the new
                                // value.
                                CalendarContent(
                                    isSelectOnlyOneDay = isSelectOnlyOneDay,
                                    selectState = selectState,
                                    sundayDateColor = sundayDateColor,
                                    headerHeight = headerHeight,
                                    onHeaderHeightChanged = { headerHeight = it },
                                    reversedHighlightRangeDateList = reversedHighlightRangeDateList,
                                    calendarHeight = height
                                )
                            } else {
                                // Same layout as the branch above, but with the month button
                                // highlighted.
                                Row(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .background(VCTheme.colors.surface99)
                                ) {
                                    CalendarSelectTypeButton(
                                        text = stringResource(id = R.string.day),
                                        isSelected = false,
                                        onSelected = {
                                            selectState.isSelectedOrdinalNumber.value = false
                                            selectState.isSelectedRange.value = false
                                            onSelectOnlyOneDay?.invoke()
                                        }
                                    )

                                    CalendarSelectTypeButton(
                                        text = stringResource(id = R.string.month),
                                        isSelected = true,
                                        onSelected = {
                                            selectState.isSelectedOrdinalNumber.value = false
                                            selectState.isSelectedRange.value = true
                                        }
                                    )
                                }

                                CalendarContent(
                                    isSelectOnlyOneDay = isSelectOnlyOneDay,
                                    selectState = selectState,
                                    sundayDateColor = sundayDateColor,
                                    headerHeight = headerHeight,
                                    onHeaderHeightChanged = { headerHeight = it },
                                    reversedHighlightRangeDateList = reversedHighlightRangeDateList,
                                    calendarHeight = height
                                )
                            }
                        }
                    }
                    // One item per month after the header item, so the effects below scroll to a month by its index.
                    if (isSelectOnlyOneDay || selectState.isSelectedRange.value) VCCalendarGridItemContent(
                        calendarDateList, minimumSelectableRangeHeight, allowedStartRangeDate, allowedEndRangeDate,
                        selectedStartRangeDate, selectedEndRangeDate, presentDate, unAllowedDateColor, sundayDateColor,
                        edgeDateColor, todayDateColor, allowedDateColor, isSelectOnlyOneDay, onSelectOnlyOneDay ?: {},
                        onChangedEnableSelectRangeDay ?: {}, highlightRangeDateList, presentBackgroundColor,
                        selectedStartEndBackgroundColor, selectedBackgroundColor, selectedBorderColor, isShowDotIndicator,
                        dotIndicatorDateList, allowedBackgroundColor, dotIndicatorColor,
                    ).let { month -> items(calendarDateList.size) { month(this, it) } }
                }

                // Without a button, the list runs to the sheet bottom with only its own 40dp
                // bottom padding.
                if (button != null) {

                    // Button space
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // A 24dp strip that fades from transparent to the sheet colour, so month
                        // rows that scroll under the button area blend into it.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(24.dp)
                                .background(
                                    Brush.verticalGradient(
                                        listOf(
                                            Color.Transparent,
                                            VCTheme.colors.surface99
                                        )
                                    )
                                )
                        )
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(VCTheme.colors.onPrimaryContainer),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            BottomSheetModalButton(button)
                        }
                    }
                }

                // Legend for the dot markers: one sample dot drawn in dotIndicatorColor, then
                // dotIndicatorDescription.
                if (isShowDotIndicator) {
                    Column(
                        modifier = Modifier.background(VCTheme.colors.surface99),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        HorizontalDivider()
                        Row(
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // clip comes before background, so the 4dp square is drawn as a
                            // circle.
                            Spacer(
                                modifier = Modifier
                                    .clip(CircleShape)
                                    .background(dotIndicatorColor)
                                    .size(4.dp)
                            )
                            Text(
                                modifier = Modifier
                                    .padding(horizontal = 8.dp, vertical = 12.dp),
                                text = dotIndicatorDescription,
                                color = dotIndicatorColor,
                                style = VCTheme.typo.subhead
                            )
                        }
                    }
                }
            }
        }
    }


    // Runs on the first composition and whenever isSelectedRange changes. It scrolls the list to
    // the month that holds the selection, or in some cases to the end.
    LaunchedEffect(selectState.isSelectedRange.value) {
        // Outside one-day mode this effect acts only in range mode. A range mode with
        // isEnableSelect false scrolls toward the end of the list and stops there.
        if (!isSelectOnlyOneDay) {
            if (!selectState.isSelectedRange.value) return@LaunchedEffect
            if (!selectState.isEnableSelect.value) {
                if (calendarDateList.size > 1) {
                    // The largest Int is passed as the index so the list is asked to go to its
                    // end; the negative offset leaves 60dp of space above that position.
                    scrollState.scrollToItem(
                        index = Int.MAX_VALUE,
                        scrollOffset = calendarScrollOffset
                    )
                }
                return@LaunchedEffect
            }
        }
        if (calendarDateList.size > 1) {
            // The target month comes from the end date, else the start date, else presentDate.
            // Example: start 2024-02-10 and end 2024-04-02 target April 2024.
            val (selectedYear, selectedMonth) = if (selectedEndRangeDate.value != null) {
                Pair(
                    selectedEndRangeDate.value?.year,
                    selectedEndRangeDate.value?.monthValue
                )
            } else if (selectedStartRangeDate.value != null) {
                Pair(
                    selectedStartRangeDate.value?.year,
                    selectedStartRangeDate.value?.monthValue
                )
            } else {
                Pair(presentDate.year, presentDate.monthValue)
            }
            // The pair holds nullable Ints because of the safe calls above, so this check narrows
            // them to Int for the lookup.
            if (selectedYear == null || selectedMonth == null) return@LaunchedEffect

            var calendarScrollIndex = getScrollIndexInCalendar(
                calendarDateList,
                selectedYear,
                selectedMonth
            )
            // 하루 선택 모드에서는 인덱스를 1 증가
            if (isSelectOnlyOneDay) calendarScrollIndex++

            val offsetValue =
                if (isSelectOnlyOneDay) calendarScrollOffset
                else if (calendarScrollIndex == 0) 0
                else headerHeight.toPx().toInt()

            // A month missing from the list gives -1. In one-day mode the increment turns that
            // into 0, so the list scrolls to the header; in range mode nothing scrolls. In range
            // mode the index is not raised past the header item, and a nonzero index scrolls by
            // headerHeight in pixels past that item.
            if (calendarScrollIndex >= 0) {
                scrollState.scrollToItem(
                    index = calendarScrollIndex,
                    scrollOffset = offsetValue
                )
            }
        }
    }
}

/**
 * Forwards each field of the state object to the matching parameter of the full overload, one to
 * one, with no defaults or changes.
 */
@Composable
/** 캘린더 컴포저블
 * @param state VCCalendarState
 */
fun VCCalendar(
    state: VCCalendarState
) {
    VCCalendar(
        pastDate = state.pastDate,
        presentDate = state.presentDate,
        futureDate = state.futureDate,
        allowedStartRangeDate = state.allowedStartRangeDate,
        allowedEndRangeDate = state.allowedEndRangeDate,
        highlightRangeDateList = state.highlightRangeDateList,
        dotIndicatorDateList = state.dotIndicatorDateList,
        dotIndicatorDescription = state.dotIndicatorDescription,
        isShowDotIndicator = state.isShowDotIndicator,
        selectedStartRangeDate = state.selectedStartRangeDate,
        selectedEndRangeDate = state.selectedEndRangeDate,
        isShowPastDate = state.isShowPastDate,
        isShowFutureDate = state.isShowFutureDate,
        isShowOnlyPresentMonth = state.isShowOnlyPresentMonth,
        isSelectOnlyOneDay = state.isSelectOnlyOneDay,
        isPortrait = state.isPortrait,
        scrollState = state.scrollState,
        selectState = state.selectState,
        onChangedEnableSelectRangeDay = state.onChangedEnableSelectRangeDay,
        onSelectOnlyOneDay = state.onSelectOnlyOneDay,
        onDismissRequest = state.onDismissRequest,
        button = state.button
    )
}

/**
 * A RowScope extension, so weight(1f) gives every button in the row an equal share of its width.
 */
@Composable
fun RowScope.CalendarSelectTypeButton(
    text: String,
    isSelected: Boolean,
    onSelected: () -> Unit
) {
    val textColor = if (isSelected) VCTheme.colors.onPrimaryContainer else VCTheme.colors.onSurface40
    val backgroundColor = if (isSelected) VCTheme.colors.primaryContainer else VCTheme.colors.surface99
    // Unselected buttons get a 1dp light grey border of the same 12dp rounded shape; selected ones
    // are filled with primaryContainer and have no border.
    Box(
        modifier = Modifier
            .weight(1f)
            .background(backgroundColor, RoundedCornerShape(12.dp))
            .conditional(
                !isSelected
            ) { border(width = 1.dp, color = Color.LightGray, shape = RoundedCornerShape(12.dp)) }
            .noRippleClickable { onSelected() },
        contentAlignment = Alignment.Center
    ) {
        Text(
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
            text = text,
            color = textColor,
            style = VCTheme.typo.subhead,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Weekday header row in Sunday-first order. Names are short forms from the device's default
 * locale.
 */
@Composable
/** 요일 출력 컴포저블
 * @param sundayDateColor 일요일 색상
 */
fun CalendarWeek(
    sundayDateColor: Color,
    isSelectOnlyOneDay: Boolean
) {
    // padding comes before background, so the 16dp side insets and the optional 8dp top inset stay
    // outside the coloured area.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .conditional(
                isSelectOnlyOneDay
            ) { padding(top = 8.dp) }
            .background(VCTheme.colors.surface99),
        horizontalArrangement = Arrangement.SpaceAround,
        verticalAlignment = Alignment.Bottom
    ) {

        // Sunday
        Text(
            modifier = Modifier
                .padding(bottom = 8.dp),
            text = DayOfWeek.SUNDAY.getDisplayName(java.time.format.TextStyle.SHORT, Locale.getDefault()),
            color = sundayDateColor,
            style = VCTheme.typo.caption1
        )

        // DayOfWeek.entries runs Monday to Sunday, with values 1 to 7, so index + 1 is the day
        // value; index 6 gives 7, which drops Sunday since it was already drawn first. The row
        // reads Sun, Mon, …, Sat.
        DayOfWeek.entries.forEachIndexed { index, dayOfWeek ->
            if (index + 1 != DayOfWeek.SUNDAY.value) {
                Text(
                    modifier = Modifier.padding(bottom = 8.dp),
                    text = dayOfWeek.getDisplayName(java.time.format.TextStyle.SHORT, Locale.getDefault()),
                    color = VCTheme.colors.onSurface40,
                    style = VCTheme.typo.caption1
                )
            }
        }
    }
}


/**
 * Full-width tappable row showing dateText, with a check icon at the end when isSelected is true.
 */
@Composable
fun DeviceItem(
    dateText: CharSequence,
    isSelected: Boolean,
    onSelected: () -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .noRippleClickable { onSelected() },
        contentAlignment = Alignment.TopStart
    ) {
        // dateText is cast to AnnotatedString, so any other CharSequence, such as a plain String,
        // makes the cast throw ClassCastException.
        Text(
            modifier = Modifier
                .padding(16.dp)
                .align(Alignment.CenterStart),
            text = dateText as AnnotatedString
        )
        if (isSelected) {
            Icon(
                painter = painterResource(id = R.drawable.ic_24_check),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(end = 16.dp),
                tint = VCTheme.colors.primary
            )
        }
    }
}

/**
 * Builds one entry per month shown. Each month is kept only if it overlaps pastDate..futureDate,
 * so the month holding pastDate is kept even when pastDate is not the 1st. For example, pastDate
 * 1970-01-15 keeps January 1970. The month holding futureDate is always kept.
 */
private fun getCalendarDisplayDates(
    pastDate: LocalDate = LocalDate.of(1970, 1, 1),
    presentDate: LocalDate = LocalDate.now(),
    futureDate: LocalDate = LocalDate.of(2100, 12, 31),
    isShowPastDate: Boolean = true,
    isShowFutureDate: Boolean = true,
    isShowOnlyPresentMonth: Boolean = false
): List<VCCalendarDate> {
    // Year and month ranges come first; the loop below then drops months that fall outside
    // pastDate..futureDate. The result is empty when pastDate is after futureDate, or when only
    // the present month is asked for and it lies outside that range.
    val presentYear = presentDate.year
    val presentMonth = presentDate.monthValue

    // With isShowPastDate false the first year is the present year, but all its months from
    // January still pass the pastDate filter. Example: present 2024-05-10 with both show flags
    // false gives the twelve months of 2024.
    val yearList = (if (isShowOnlyPresentMonth) listOf(presentYear)
    else (if (isShowPastDate) pastDate.year else presentYear)
            ..(if (isShowFutureDate) futureDate.year else presentYear)).toList()

    // Outside the present-month mode, every year gets all twelve months, and the pastDate and
    // futureDate checks do the trimming.
    val monthList = (if (isShowOnlyPresentMonth) listOf(presentMonth)
    else 1..12).toList()

    val calendarDateList = mutableListOf<VCCalendarDate>()
    for (year in yearList) {
        for (month in monthList) {
            // The first of the month stands for the whole month in both range checks.
            val date = LocalDate.of(year, month, 1)

            // Compared with the first of pastDate's month, so a pastDate of 1970-01-15 still keeps
            // January 1970.
            if (date.isBefore(pastDate.withDayOfMonth(1))) continue

            if (date.isAfter(futureDate)) continue

            // Zero-pads the month so yearMonth reads like "2024.03" rather than "2024.3".
            val presentMonth = String.format("%02d", month)

            val yearMonth = "$year.$presentMonth"

            // key is year * 100 + month, for example 2024 and 3 give 202403. It is unique per month
            // and sorts in calendar order.
            calendarDateList += VCCalendarDate(
                key = year * 100 + month,
                year = year,
                month = month,
                yearMonth = yearMonth,
            )
        }
    }

    // Returns a read-only copy in year-then-month order, the same order the lazy list shows after
    // its header item.
    return calendarDateList.toList()
}

/**
 * Linear search for the position of a year and month in the month list. The position counts from
 * the first month, with no allowance for the header item.
 */
private fun getScrollIndexInCalendar(
    yearMonthList: List<VCCalendarDate>,
    year: Int,
    month: Int
): Int {
    yearMonthList.forEachIndexed { index, item ->
        if (item.year == year && item.month == month) {

            return index
        }
    }

    // -1 means the month is not shown. Callers check for a value of at least 0 before scrolling,
    // or pass it on as a start index.
    return -1
}

/**
 * Applies one tap to the selection. In one-day mode it only replaces the start date and leaves the
 * end date as it is. In range mode it keeps start ≤ end. Example: start 5th, no end, tap 3rd gives
 * start 3rd and end 5th. With both set, tapping the start day itself falls through to the last
 * branch, so start stays that day and the end is cleared.
 */
internal fun onDateClick(
    date: LocalDate,
    selectedStartRangeDate: MutableState<LocalDate?>,
    selectedEndRangeDate: MutableState<LocalDate?>,
    isSelectOnlyOneDay: Boolean
) {
    if (isSelectOnlyOneDay) {
        selectedStartRangeDate.value = date
    } else {
        // 시작 날짜가 없을 경우
        if (selectedStartRangeDate.value == null) {
            // The first tap of a range only sets the start date; the end stays null until a
            // second, different day is tapped.
            selectedStartRangeDate.value = date
        }
        // 끝 날짜만 없을 경우
        else if (selectedEndRangeDate.value == null) {
            // 클릭한 date가 선택한 시작 날짜 보다 빠룰 경우
            if (selectedStartRangeDate.value!!.isAfter(date)) {
                // 시작 날짜를 끝 날짜로 변경하고
                selectedEndRangeDate.value = selectedStartRangeDate.value
                // 시작 날짜를 클릭한 date로 변경
                selectedStartRangeDate.value = date
            }
            // 클릭한 date가 선택한 시작 날짜 보다 느릴 경우
            else if (selectedStartRangeDate.value!!.isBefore(date)) {
                // 끝 날짜를 클릭한 date로 저장한다
                selectedEndRangeDate.value = date
            }
            // 클릭한 rage가 시작 날짜와 같을 경우
            else {
                // 선택한 날짜들을 초기화 한다
                selectedStartRangeDate.value = null
            }
        }
        // 시작 날짜와 끝 날짜가 있을 경우
        else {
            // 시작 날짜 보다 빠른 날짜를 선택했을 경우
            if (selectedStartRangeDate.value!!.isAfter(date)) {
                // 시작 날짜를 클릭한 날짜로 변경
                selectedStartRangeDate.value = date
            }
            // 끝 날짜 보다 느린 날짜를 선택했을 경우
            else if (selectedEndRangeDate.value!!.isBefore(date)) {
                // 끝 날짜를 클릭한 날짜로 변경
                selectedEndRangeDate.value = date
            }
            // 시작 날짜와 끝 날짜 사이 값을 선택했을 경우
            else {
                // 선택한 날짜를 시작 날짜로 변경한다.
                selectedStartRangeDate.value = date
                // 끝 날짜를 초기화한다
                selectedEndRangeDate.value = null
            }
        }
    }
}

/**
 * [VCCalendar]를 컴포지션 트리에 기억하고 반환함.
 *
 * @param pastDate 현재 날짜보다 이전의 날짜 범위를 설정함.
 * @param presentDate 현재 날짜 값
 * @param futureDate 현재 날짜보다 이후의 날짜 범위를 설정함.
 * @param allowedStartRangeDate 선택 가능한 시작 범위 날짜 설정함.
 * @param allowedEndRangeDate 선택 가능한 끝 범위 날짜 설정함.
 * @param highlightRangeDateList 선택된 범위의 날짜 목록 설정함.
 * @param dotIndicatorDateList 캘린더에 표시할 날짜에 대한 인디케이터 표시 위한 날짜 목록 설정함.
 * @param dotIndicatorDescription 인디케이터의 설명 텍스트 설정함.
 * @param selectedStartRangeDate 선택된 시작 범위 날짜 상태 설정함.
 * @param selectedEndRangeDate 선택된 끝 범위 날짜 상태 설정함.
 * @param isShowPastDate 이전 날짜를 표시할지 여부 설정함.
 * @param isShowFutureDate 이후 날짜를 표시할지 여부 설정함.
 * @param isShowOnlyPresentMonth 현재 월만 표시할지 여부 설정함.
 * @param isSelectOnlyOneDay 하루만 선택 가능한지 여부 설정함.
 * @param isPortrait 세로 화면에 표시하는지 여부 설정함.
 * @param selectState 날짜 선택 상태 설정함.
 * @param onChangedEnableSelectRangeDay 범위 선택 가능 여부 변경 시 호출될 콜백 함수 설정함.
 * @param onSelectOnlyOneDay 하루만 선택 가능할 때 호출될 콜백 함수 설정함.
 * @param onDismissRequest 캘린더 대화상자를 닫기 위한 콜백 함수 설정함.
 * @param button 버튼 설정함. 기본값은 null.
 */
@Composable
fun rememberVCCalendarState(
    pastDate: LocalDate = LocalDate.of(1970, 1, 1),
    presentDate: LocalDate = LocalDate.now(),
    futureDate: LocalDate = LocalDate.of(2100, 12, 31),
    allowedStartRangeDate: LocalDate? = null,
    allowedEndRangeDate: LocalDate? = null,
    highlightRangeDateList: List<VCCalendarDateRange> = emptyList(),
    dotIndicatorDateList: List<LocalDate> = emptyList(),
    dotIndicatorDescription: String = "",
    isShowDotIndicator: Boolean = false,
    selectedStartRangeDate: MutableState<LocalDate?>,
    selectedEndRangeDate: MutableState<LocalDate?>,
    isShowPastDate: Boolean = true,
    isShowFutureDate: Boolean = true,
    isShowOnlyPresentMonth: Boolean = false,
    isSelectOnlyOneDay: Boolean = false,
    isPortrait: Boolean = true,
    selectState: VCCalendarSelectState = VCCalendarSelectState(),
    onChangedEnableSelectRangeDay: ((Boolean) -> Unit)? = null,
    onSelectOnlyOneDay: (() -> Unit)? = null,
    onDismissRequest: () -> Unit,
    button: BottomSheetModalButton? = null
): VCCalendarState {
    // The start index is keyed on the inputs that shape the month list, so it is worked out again
    // only when one of them changes. It uses the start date's month, or presentDate's when there
    // is no start.
    val scrollIndex by remember(
        pastDate,
        presentDate,
        futureDate,
        isShowPastDate,
        isShowFutureDate,
        isShowOnlyPresentMonth
    ) {
        // The month list is built a second time here, with the same arguments VCCalendar later
        // uses, so the index points at the same month position.
        mutableIntStateOf(
            getCalendarDisplayDates(
                pastDate,
                presentDate,
                futureDate,
                isShowPastDate,
                isShowFutureDate,
                isShowOnlyPresentMonth
            ).let {
                // This is the month's position without the header item. rememberLazyListState
                // counts the header as item 0, so the list opens one item before that month, or at
                // index -1 when the month is not shown.
                getScrollIndexInCalendar(
                    it,
                    selectedStartRangeDate.value?.year ?: presentDate.year,
                    selectedStartRangeDate.value?.monthValue ?: presentDate.monthValue
                )
            }
        )
    }
    // rememberLazyListState applies the initial index only when it first creates the state; a new
    // scrollIndex after that does not move an existing list.
    val scrollState = rememberLazyListState(scrollIndex)

    // remember with no keys builds the state object once per composition. Later changes to any
    // argument, including the callbacks and the button, are not copied into it.
    val vcCalendarState = remember {
        VCCalendarState(
            pastDate = pastDate,
            presentDate = presentDate,
            futureDate = futureDate,
            allowedStartRangeDate = allowedStartRangeDate,
            allowedEndRangeDate = allowedEndRangeDate,
            highlightRangeDateList = highlightRangeDateList,
            dotIndicatorDateList = dotIndicatorDateList,
            dotIndicatorDescription = dotIndicatorDescription,
            isShowDotIndicator = isShowDotIndicator,
            selectedStartRangeDate = selectedStartRangeDate,
            selectedEndRangeDate = selectedEndRangeDate,
            isShowPastDate = isShowPastDate,
            isShowFutureDate = isShowFutureDate,
            isShowOnlyPresentMonth = isShowOnlyPresentMonth,
            isSelectOnlyOneDay = isSelectOnlyOneDay,
            isPortrait = isPortrait,
            scrollState = scrollState,
            selectState = selectState,
            onChangedEnableSelectRangeDay = onChangedEnableSelectRangeDay,
            onSelectOnlyOneDay = onSelectOnlyOneDay,
            onDismissRequest = onDismissRequest,
            button = button
        )
    }

    // The same instance is returned on every recomposition, holding the scrollState and the
    // caller's MutableState and selectState objects that VCCalendar then reads and writes.
    return vcCalendarState
}
