/*
 * Stores two composable lambdas, each returned by an internal getter, that render
 * ExpandableDateScrollPicker with fixed arguments. The first starts collapsed with days hidden and
 * copies year and month changes into remembered state. The second starts expanded with days shown
 * and ignores those changes. Both start five years before today in July and allow years from 1998
 * through the current year.
 */
package com.meldano.common_ui.composable.scrollpicker

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.meldano.common_ui.composable.AnimatedDropDownState
import java.time.LocalDate

@Suppress("ktlint:standard:function-naming", "ktlint:standard:property-naming")
object ComposableSingletonsExpandableDateScrollPickerKt {
    @Suppress("ktlint:standard:backing-property-naming")
    private var `lambda-1`: @Composable () -> Unit = {
        val maxDateLong: Long = 5
        val initialYear = LocalDate.now().year - maxDateLong.toInt()
        val initialDate = LocalDate.now().minusYears(maxDateLong).withMonth(7)

        var isExpandable by remember { mutableStateOf(true) }
        var selectedYear by remember { mutableIntStateOf(initialYear) }
        var selectedMonth by remember { mutableIntStateOf(7) }
        ExpandableDateScrollPicker(
            title = "최초 진단 시기",
            dropDownState = AnimatedDropDownState.COLLAPSE,
            initialDate = initialDate,
            showDays = false,
            yearRange = 1998..LocalDate.now().year,
            minDate = LocalDate.of(1998, 9, 24),
            onClick = {
                isExpandable = !isExpandable
            },
            onYearChanged = {
                selectedYear = it
            },
            onMonthChanged = {
                selectedMonth = it
            },
            onDayChanged = {},
            onDateChanged = { selectedDate ->
            }
        )
    }

    /**
     * The backing var is private, so code elsewhere in the module can reach the first lambda only
     * through this getter.
     */
    internal fun `getLambda-1`(): @Composable () -> Unit = `lambda-1`

    @Suppress("ktlint:standard:backing-property-naming")
    private var `lambda-2`: @Composable () -> Unit = {
        val maxDateLong: Long = 5
        val initialDate = LocalDate.now().minusYears(maxDateLong).withMonth(7)

        var isExpandable by remember { mutableStateOf(true) }
        ExpandableDateScrollPicker(
            title = "출산 예정일",
            dropDownState = AnimatedDropDownState.EXPAND,
            initialDate = initialDate,
            showDays = true,
            yearRange = 1998..LocalDate.now().year,
            minDate = LocalDate.of(1998, 9, 24),
            onClick = {
                isExpandable = !isExpandable
            },
            onYearChanged = {},
            onMonthChanged = {},
            onDayChanged = {},
            onDateChanged = { selectedDate ->
            }
        )
    }

    /**
     * Returns the second lambda the same way the first getter does.
     */
    internal fun `getLambda-2`(): @Composable () -> Unit = `lambda-2`
}
