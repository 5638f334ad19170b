/*
 * Fills a lazy grid with one month's day cells, with leading blanks so that day 1 falls under its
 * Sunday-first weekday column. For each cell it works out the date, whether it is inside the
 * allowed range, whether it is a selected start or end day, and whether it is the present date.
 * These flags set the text colour and weight. Each cell gets two callbacks: a click action that
 * writes the shared start and end MutableStates, and a draw-cache builder. Both read the cell's
 * date from the same Ref holder, and the draw-cache builder also reads the two MutableStates.
 * Because the cell content reads those states, a selection change recomposes the grid with new
 * edge flags.
 */
package com.meldano.common_ui.composable

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.util.singleClickable
import java.time.DateTimeException
import java.time.DayOfWeek
import java.time.LocalDate
import kotlin.jvm.internal.Ref

internal class VCCalendarGridContent(
    private val item: VCCalendarDate,
    private val allowedStartRangeDate: LocalDate?,
    private val allowedEndRangeDate: LocalDate?,
    private val selectedStartRangeDate: MutableState<LocalDate?>,
    private val selectedEndRangeDate: MutableState<LocalDate?>,
    private val presentDate: LocalDate,
    private val unAllowedDateColor: Color,
    private val sundayDateColor: Color,
    private val edgeDateColor: Color,
    private val todayDateColor: Color,
    private val allowedDateColor: Color,
    private val isSelectOnlyOneDay: Boolean,
    private val onSelectOnlyOneDay: () -> Unit,
    private val onChangedEnableSelectRangeDay: (Boolean) -> Unit,
    private val highlightRangeDateList: List<VCCalendarDateRange>,
    private val presentBackgroundColor: Color,
    private val selectedStartEndBackgroundColor: Color,
    private val selectedBackgroundColor: Color,
    private val selectedBorderColor: Color,
    private val isShowDotIndicator: Boolean,
    private val dotIndicatorDateList: List<LocalDate>,
    private val allowedBackgroundColor: Color,
    private val dotIndicatorColor: Color
) : (LazyGridScope) -> Unit {
    override fun invoke(gridScope: LazyGridScope) = with(gridScope) {
        val firstDayOfMonth = LocalDate.of(item.year, item.month, 1)
        // ISO dayOfWeek runs from Monday 1 to Sunday 7, so modulo 7 turns Sunday into 0 and leaves
        // Monday to Saturday as 1 to 6.
        val firstDayOfWeek = firstDayOfMonth.dayOfWeek.value % 7
        // Despite the name, this holds the month's length, 28 to 31.
        val dayOfMonth = firstDayOfMonth.lengthOfMonth()
        // Leading blanks equal the Sunday-first weekday index (Sunday 0 to Saturday 6), with two blanks
        // after; a 31-day month starting Wednesday gives 3 + 31 + 2 = 36 cells, day 1 at index 3.
        val totalCount = firstDayOfWeek + dayOfMonth + 2

        items(totalCount) { idx ->
            val localDate: LocalDate?
            val date = idx - firstDayOfWeek + 1
            if (date >= 1 && date <= dayOfMonth) {
                // The date is only built for day numbers 1 to month length, and any
                // DateTimeException still leaves the cell without a date.
                localDate = try {
                    LocalDate.of(item.year, item.month, date)
                } catch (e: DateTimeException) {
                    null
                }
            } else {
                // no-op
                localDate = null
            }
            // Shared holder for the cell's date, read by the click and draw callbacks
            val localDateRef = Ref.ObjectRef<LocalDate?>().apply { element = localDate }
            // Leading and trailing blank cells fail this check, so they show no number and cannot
            // be clicked.
            val availableDate = date > 0 && (date <= dayOfMonth)
            // Inclusive range test: both bounds are required, so a null bound disables every day;
            // with bounds on the 5th and 10th, both the 5th and the 10th are allowed.
            val isLocalDateAllowed =
                allowedStartRangeDate != null && allowedEndRangeDate != null && (localDate?.isEqual(
                    allowedStartRangeDate
                ) == true
                        || (localDate?.isAfter(allowedStartRangeDate) == true && localDate.isBefore(
                    allowedEndRangeDate
                ))
                        || localDate?.isEqual(allowedEndRangeDate) == true)
            // Blank cells have a null date, so none of these date flags can be true for them.
            val isSunday = localDate?.dayOfWeek == DayOfWeek.SUNDAY
            val startDate = selectedStartRangeDate.value
            val endDate = selectedEndRangeDate.value
            // True when this cell is the current range start or end; reading both states here
            // recomposes the cell when a click changes them.
            val isEdgeDay: Boolean =
                (startDate != null && localDate?.isEqual(startDate) == true)
                        || (endDate != null && localDate?.isEqual(endDate) == true)
            val isPresent = localDate?.isEqual(presentDate) == true
            // Branch order sets priority: an out-of-range day is always the unallowed colour, and
            // a Sunday keeps the Sunday colour even when it is an edge day or today.
            val dateTextColor = when {
                !isLocalDateAllowed -> unAllowedDateColor

                isSunday -> sundayDateColor

                isEdgeDay -> edgeDateColor

                isPresent -> todayDateColor

                else -> allowedDateColor
            }
            // The click is enabled only for real days inside the allowed range, and the action
            // gets the same MutableStates that this cell reads.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(top = 4.dp, bottom = 8.dp)
                    .singleClickable(
                        enabled = availableDate && isLocalDateAllowed,
                        onClick = DateClickAction(
                            currentDate = localDateRef,
                            selectedStartRangeDate = selectedStartRangeDate,
                            selectedEndRangeDate = selectedEndRangeDate,
                            isSelectOnlyOneDay = isSelectOnlyOneDay,
                            onSelectOnlyOneDay = onSelectOnlyOneDay,
                            onChangedEnableSelectRangeDay = onChangedEnableSelectRangeDay
                        )
                    )
                    .drawWithCache(
                        onBuildDrawCache = VCCalendarDrawWithCache(
                            highlightRangeDateList = highlightRangeDateList,
                            isPresentDate = isPresent,
                            presentBackgroundColor = presentBackgroundColor,
                            selectedStartRangeDate =selectedStartRangeDate,
                            currentDate = localDateRef,
                            selectedStartEndBackgroundColor = selectedStartEndBackgroundColor,
                            selectedEndRangeDate = selectedEndRangeDate,
                            selectedBackgroundColor = selectedBackgroundColor,
                            selectedBorderColor = selectedBorderColor,
                            isShowDotIndicator = isShowDotIndicator,
                            dotIndicatorDateList = dotIndicatorDateList,
                            allowedBackgroundColor = allowedBackgroundColor,
                            dotIndicatorColor = dotIndicatorColor,
                        )
                    ),
                contentAlignment = Alignment.Center
            ) {
                // Blank cells get a single space, and edge days and today are drawn bold.
                Text(
                    text = if (availableDate) date.toString() else " ",
                    modifier = Modifier.padding(
                        vertical = 9.dp
                    ),
                    color = dateTextColor,
                    fontWeight = if (isEdgeDay || isPresent) FontWeight.Bold else FontWeight.Normal,
                    style = VCTheme.typo.body
                )
            }
        }
    }
}
