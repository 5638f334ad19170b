/*
 * Handles a tap on a calendar date. It reads the date held in the shared reference and passes it,
 * with the range start and end states, to onDateClick. Then it notifies the caller. Nothing
 * happens when the reference holds null.
 */
package com.meldano.common_ui.composable

import androidx.compose.runtime.MutableState
import java.time.LocalDate
import kotlin.Unit
import kotlin.jvm.internal.Ref

internal class DateClickAction(
    private val currentDate: Ref.ObjectRef<LocalDate?>,
    private val selectedStartRangeDate: MutableState<LocalDate?>,
    private val selectedEndRangeDate: MutableState<LocalDate?>,
    private val isSelectOnlyOneDay: Boolean,
    private val onSelectOnlyOneDay: (() -> Unit)?,
    private val onChangedEnableSelectRangeDay: ((Boolean) -> Unit)?,
) : () -> Unit {
    override fun invoke() {
        currentDate.element?.let { date ->
            onDateClick(
                date = date,
                selectedStartRangeDate = selectedStartRangeDate,
                selectedEndRangeDate = selectedEndRangeDate,
                isSelectOnlyOneDay = isSelectOnlyOneDay,
            )
            // Single-day mode only reports that a day was picked. Range mode reports whether a
            // start date is now set, which is read after onDateClick has updated it.
            if (isSelectOnlyOneDay) {
                onSelectOnlyOneDay?.invoke()
            } else {
                onChangedEnableSelectRangeDay?.invoke(
                    selectedStartRangeDate.value != null,
                )
            }
        }
    }
}
