/*
 * Tracks whether the last date given to onDateSelected fell outside minDate..maxDate, and
 * publishes the result as two read-only StateFlow flags for observers.
 */
package com.meldano.common_ui.composable.scrollpicker

import java.time.LocalDate
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

internal class ExpandableDateScrollPickerHandler(
    val minDate: LocalDate,
    val maxDate: LocalDate,
) {
    private val _isAfterMaxDate = MutableStateFlow(false)
    val isAfterMaxDate: StateFlow<Boolean> = _isAfterMaxDate.asStateFlow()

    private val _isBeforeMinDate = MutableStateFlow(false)
    val isBeforeMinDate: StateFlow<Boolean> = _isBeforeMinDate.asStateFlow()

    fun onDateSelected(selectedDate: LocalDate) {
        // An out-of-range date sets only its own flag and leaves the other as it was. Both flags
        // clear only for a date inside the range, and minDate and maxDate themselves count as
        // inside.
        when {
            selectedDate.isAfter(maxDate) -> _isAfterMaxDate.value = true
            selectedDate.isBefore(minDate) -> _isBeforeMinDate.value = true
            else -> {
                _isAfterMaxDate.value = false
                _isBeforeMinDate.value = false
            }
        }
    }
}
