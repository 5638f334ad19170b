package com.meldano.common_ui.composable

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import kotlin.jvm.internal.Ref

/**
 * The body of VCCalendar's first list item: the mode header (its measured height is reported
 * through onHeaderHeightChanged), then in ordinal mode the list of highlight ranges. The months
 * (single-day or range mode) follow as one list item each. The checked-in item classes are called
 * directly with this item scope.
 */
@Composable
internal fun LazyItemScope.CalendarContent(
    isSelectOnlyOneDay: Boolean,
    selectState: VCCalendarSelectState,
    sundayDateColor: Color,
    headerHeight: Dp,
    onHeaderHeightChanged: (Dp) -> Unit,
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
    // The months are items of their own after this one (VCCalendar), so the list scrolls to a month by its index.
    if (!isSelectOnlyOneDay && !selectState.isSelectedRange.value && selectState.isSelectedOrdinalNumber.value) {
        VCCalendarRangeListContent(
            reversedHighlightRangeDateList = reversedHighlightRangeDateList,
            calendarHeight = Ref.FloatRef().apply { element = calendarHeight.value },
            headerHeight = headerHeightState,
            selectState = selectState,
        ).invoke(this)
    }
}
