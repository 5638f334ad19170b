package com.meldano.common_ui.composable

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import java.time.LocalDate
import kotlin.jvm.internal.Ref

/**
 * The body of VCCalendar's single list item: the mode header (its measured height is reported
 * through onHeaderHeightChanged), then either one day grid per month of yearMonthList (single-day
 * or range mode) or the list of highlight ranges (ordinal mode). The checked-in item classes are
 * called directly with this item scope.
 */
@Composable
internal fun LazyItemScope.CalendarContent(
    isSelectOnlyOneDay: Boolean,
    selectState: VCCalendarSelectState,
    yearMonthList: List<VCCalendarDate>,
    sundayDateColor: Color,
    headerHeight: Dp,
    onHeaderHeightChanged: (Dp) -> Unit,
    selectedRangeMinHeight: Dp,
    allowedStartRangeDate: LocalDate?,
    allowedEndRangeDate: LocalDate?,
    selectedStartRangeDate: MutableState<LocalDate?>,
    selectedEndRangeDate: MutableState<LocalDate?>,
    presentDate: LocalDate,
    unAllowedDateColor: Color,
    edgeDateColor: Color,
    todayDateColor: Color,
    allowedDateColor: Color,
    onSelectOnlyOneDay: (() -> Unit)?,
    onChangedEnableSelectRangeDay: ((Boolean) -> Unit)?,
    highlightRangeDateList: List<VCCalendarDateRange>,
    presentBackgroundColor: Color,
    selectedStartEndBackgroundColor: Color,
    selectedBackgroundColor: Color,
    selectedBorderColor: Color,
    isShowDotIndicator: Boolean,
    dotIndicatorDateList: List<LocalDate>,
    allowedBackgroundColor: Color,
    dotIndicatorColor: Color,
    reversedHighlightRangeDateList: List<VCCalendarDateRange>,
    calendarHeight: Dp,
) {
    val headerHeightState = remember { mutableStateOf(headerHeight) }
    LaunchedEffect(headerHeightState.value) { onHeaderHeightChanged(headerHeightState.value) }

    StickyHeaderContent(
        isSelectOnlyOneDay = isSelectOnlyOneDay,
        selectState = selectState,
        sundayDateColor = sundayDateColor,
        headerHeight = headerHeightState,
    )
    if (isSelectOnlyOneDay || selectState.isSelectedRange.value) {
        val monthContent = VCCalendarGridItemContent(
            items = yearMonthList,
            selectedRangeMinHeight = selectedRangeMinHeight,
            allowedStartRangeDate = allowedStartRangeDate,
            allowedEndRangeDate = allowedEndRangeDate,
            selectedStartRangeDate = selectedStartRangeDate,
            selectedEndRangeDate = selectedEndRangeDate,
            presentDate = presentDate,
            unAllowedDateColor = unAllowedDateColor,
            sundayDateColor = sundayDateColor,
            edgeDateColor = edgeDateColor,
            todayDateColor = todayDateColor,
            allowedDateColor = allowedDateColor,
            isSelectOnlyOneDay = isSelectOnlyOneDay,
            onSelectOnlyOneDay = onSelectOnlyOneDay ?: {},
            onChangedEnableSelectRangeDay = onChangedEnableSelectRangeDay ?: {},
            highlightRangeDateList = highlightRangeDateList,
            presentBackgroundColor = presentBackgroundColor,
            selectedStartEndBackgroundColor = selectedStartEndBackgroundColor,
            selectedBackgroundColor = selectedBackgroundColor,
            selectedBorderColor = selectedBorderColor,
            isShowDotIndicator = isShowDotIndicator,
            dotIndicatorDateList = dotIndicatorDateList,
            allowedBackgroundColor = allowedBackgroundColor,
            dotIndicatorColor = dotIndicatorColor,
        )
        yearMonthList.indices.forEach { monthContent.invoke(this, it) }
    } else if (selectState.isSelectedOrdinalNumber.value) {
        VCCalendarRangeListContent(
            reversedHighlightRangeDateList = reversedHighlightRangeDateList,
            calendarHeight = Ref.FloatRef().apply { element = calendarHeight.value },
            headerHeight = headerHeightState,
            selectState = selectState,
        ).invoke(this)
    }
}
