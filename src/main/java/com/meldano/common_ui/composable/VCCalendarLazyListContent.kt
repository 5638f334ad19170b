/*
 * Builds the rows of a lazy calendar list from a fixed set of colours, date bounds and shared
 * state holders. A sticky header is always added first. After it comes one item per entry of
 * yearMonthList, a single reversed-highlight item, or nothing, depending on isSelectOnlyOneDay and
 * the selectState flags read when invoke runs. The same headerHeight MutableState goes to both the
 * header and the reversed-highlight item, so they work from one shared value. The selected range
 * dates and calendarHeight are also passed as mutable holders rather than plain values.
 */
package com.meldano.common_ui.composable

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp
import java.time.LocalDate
import kotlin.jvm.internal.Ref

/**
 * Implements Function1<LazyListScope, Unit>, so an instance can be passed wherever a LazyListScope
 * content lambda is expected, and calling it emits the rows.
 */
@OptIn(ExperimentalFoundationApi::class)
internal class VCCalendarLazyListContent(
    private val isSelectOnlyOneDay            : Boolean,
    private val selectState                   : VCCalendarSelectState,
    private val yearMonthList                 : List<VCCalendarDate>,
    private val sundayDateColor               : Long,
    private val headerHeight                  : MutableState<Dp>,
    private val selectedRangeMinHeight        : Float,
    private val allowedStartRangeDate         : LocalDate?,
    private val allowedEndRangeDate           : LocalDate?,
    private val selectedStartRangeDate        : MutableState<LocalDate?>,
    private val selectedEndRangeDate          : MutableState<LocalDate?>,
    private val presentDate                   : LocalDate,
    private val unAllowedDateColor            : Long,
    private val edgeDateColor                 : Long,
    private val todayDateColor                : Long,
    private val allowedDateColor              : Long,
    private val onSelectOnlyOneDay            : () -> Unit,
    private val onChangedEnableSelectRangeDay : (Boolean) -> Unit,
    private val highlightRangeDateList        : List<VCCalendarDateRange>,
    private val presentBackgroundColor        : Long,
    private val selectedStartEndBackgroundColor: Long,
    private val selectedBackgroundColor       : Long,
    private val selectedBorderColor           : Long,
    private val isShowDotIndicator            : Boolean,
    private val dotIndicatorDateList          : List<LocalDate>,
    private val allowedBackgroundColor        : Long,
    private val dotIndicatorColor             : Long,
    private val reversedHighlightRangeDateList: List<VCCalendarDateRange>,
    private val calendarHeight                : Ref.FloatRef
) : Function1<LazyListScope, Unit> {

    // Each call adds its rows to the given scope. The header goes first, then the branch below
    // picks the body.
    override fun invoke(
        scope: LazyListScope
    ): Unit = with(scope) {
        // Added on every call, so the list has at least this row even when neither body branch
        // adds anything.
        stickyHeader(
            content = VCCalendarStickyHeader(
                isSelectOnlyOneDay  = isSelectOnlyOneDay,
                selectState         = selectState,
                sundayDateColor     = sundayDateColor,
                headerHeight        = headerHeight
            )
        )
        // When isSelectOnlyOneDay is true the months are listed whatever selectState says.
        // Otherwise isSelectedRange decides. For example, false/false with isSelectedOrdinalNumber
        // true gives the header plus one reversed-highlight item, and all three false gives the
        // header alone.
        if (isSelectOnlyOneDay || selectState.isSelectedRange.value) {
            // The item count equals yearMonthList.size, so an empty list adds no month rows. Keys
            // come from VCCalendarItemKeySelector, and item content is built from the shared
            // constructor values for each index.
            items(
                count   = yearMonthList.size,
                key     = VCCalendarItemKeySelector,
                itemContent = VCCalendarItemContent(
                    yearMonthList                   = yearMonthList,
                    selectedRangeMinHeight          = selectedRangeMinHeight,
                    allowedStartRangeDate           = allowedStartRangeDate,
                    allowedEndRangeDate             = allowedEndRangeDate,
                    selectedStartRangeDate          = selectedStartRangeDate,
                    selectedEndRangeDate            = selectedEndRangeDate,
                    presentDate                     = presentDate,
                    unAllowedDateColor              = unAllowedDateColor,
                    sundayDateColor                 = sundayDateColor,
                    edgeDateColor                   = edgeDateColor,
                    todayDateColor                  = todayDateColor,
                    allowedDateColor                = allowedDateColor,
                    isSelectOnlyOneDay              = isSelectOnlyOneDay,
                    onSelectOnlyOneDay              = onSelectOnlyOneDay,
                    onChangedEnableSelectRangeDay   = onChangedEnableSelectRangeDay,
                    highlightRangeDateList          = highlightRangeDateList,
                    presentBackgroundColor          = presentBackgroundColor,
                    selectedStartEndBackgroundColor = selectedStartEndBackgroundColor,
                    selectedBackgroundColor         = selectedBackgroundColor,
                    selectedBorderColor             = selectedBorderColor,
                    isShowDotIndicator              = isShowDotIndicator,
                    dotIndicatorDateList            = dotIndicatorDateList,
                    allowedBackgroundColor          = allowedBackgroundColor,
                    dotIndicatorColor               = dotIndicatorColor
                )
            )
        } else {
            // Only reached when range mode is off and single-day mode is not forced. If the
            // ordinal flag is also off, no body row is added.
            if (selectState.isSelectedOrdinalNumber.value) {
                // A single item rather than one per month. It gets calendarHeight as a FloatRef, a
                // mutable float holder shared by reference with whoever created this object.
                item(
                    content = VCCalendarReversedHighlight(
                        reversedHighlightRangeDateList  = reversedHighlightRangeDateList,
                        calendarHeight                  = calendarHeight,
                        headerHeight                    = headerHeight,
                        selectState                     = selectState
                    )
                )
            }
        }
    }
}
