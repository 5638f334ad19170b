/*
 * Holds everything a calendar composable needs in one value: the visible date bounds, optional
 * limits on which dates may be selected, highlighted ranges, dot markers, the current selection,
 * the scroll position and the callbacks that report back.
 */
package com.meldano.common_ui.composable

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import com.meldano.common_ui.composable.bottomsheet.BottomSheetModalButton
import java.time.LocalDate

/**
 * The selected dates and the scroll state are mutable holders, so a copy() of this data class
 * shares those same instances with the original rather than duplicating them.
 */
data class VCCalendarState(
    val pastDate: LocalDate,
    val presentDate: LocalDate,
    val futureDate: LocalDate,
    val allowedStartRangeDate: LocalDate?,
    val allowedEndRangeDate: LocalDate?,
    val highlightRangeDateList: List<VCCalendarDateRange>,
    val dotIndicatorDateList: List<LocalDate>,
    val dotIndicatorDescription: String,
    val isShowDotIndicator: Boolean,
    val selectedStartRangeDate: MutableState<LocalDate?>,
    val selectedEndRangeDate: MutableState<LocalDate?>,
    val isShowPastDate: Boolean,
    val isShowFutureDate: Boolean,
    val isShowOnlyPresentMonth: Boolean,
    val isSelectOnlyOneDay: Boolean,
    val isPortrait: Boolean,
    val scrollState: LazyListState,
    val selectState: VCCalendarSelectState,
    val onChangedEnableSelectRangeDay: ((Boolean) -> Unit)?,
    val onSelectOnlyOneDay: (() -> Unit)?,
    val onDismissRequest: () -> Unit,
    val button: BottomSheetModalButton?
)
