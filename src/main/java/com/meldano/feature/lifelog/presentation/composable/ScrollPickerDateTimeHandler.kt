/*
 * Maps a fixed millisecond timestamp onto scroll-picker fields (local date, 12-hour hour, meridiem
 * and a minute snapped down to minuteStep) and turns each field edit back into a candidate
 * timestamp. Every setter rebuilds a LocalDateTime from the current getters with one field
 * replaced and passes it to onDateSelected, which on coroutineScope either emits the new millis or
 * raises shouldRestoreDate. Because date is a val, the getters keep returning the
 * construction-time value no matter how many edits are made. After handling a restore, the caller
 * calls onDateRestored to lower the flag.
 */
package com.meldano.feature.lifelog.presentation.composable

import com.meldano.common_ui.util.Meridiem
import com.meldano.global.data.extension.millisToLocalDateTime
import com.meldano.global.data.extension.toMillis
import java.time.LocalDate
import java.time.LocalDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

internal class ScrollPickerDateTimeHandler(
    val date: Long,
    val startDate: Long,
    val minuteStep: Int = 5,
    val coroutineScope: CoroutineScope,
) {

    /**
     * No replay is configured, so a change emitted while nothing is collecting is not kept for
     * later collectors.
     */
    private val _onDateChanged: MutableSharedFlow<Long> = MutableSharedFlow()
    val onDateChanged = _onDateChanged.asSharedFlow()

    /**
     * Once an out-of-range pick sets this to true, it stays true until onDateRestored sets it back
     * to false.
     */
    private val _shouldRestoreDate = MutableStateFlow(false)
    val shouldRestoreDate = _shouldRestoreDate.asStateFlow()

    // A date is selectable only between startDate and now
    private fun checkDateScrollable(date: Long) = LocalDateTime.now().toMillis() >= date && date >= startDate

    private val hour24OfDate: Int
        get() = date.millisToLocalDateTime().hour

    private fun onDateSelected(date: LocalDateTime) {
        coroutineScope.launch {
            val milliseconds = date.toMillis()
            if (checkDateScrollable(milliseconds)) {
                _onDateChanged.emit(milliseconds)
            } else {
                _shouldRestoreDate.emit(true)
            }
        }
    }

    /**
     * Converts the 24-hour value for display: hour 0 gives 12, hour 12 gives 12, and hour 13 gives
     * 1.
     */
    var hour12OfDate
        get() = when {
            hour24OfDate != 0 -> when {
                hour24OfDate <= 12 -> hour24OfDate
                hour24OfDate < 24 -> hour24OfDate - 12
                else -> 1
            }

            else -> 12
        }
        set(value) {
            // Keeps the current meridiem: picking 12 while AM gives hour 0, and picking 3 while PM
            // gives hour 15.
            val newHour = when (meridiemOfDate) {
                Meridiem.AM -> when (value) {
                    12 -> 0
                    else -> value
                }

                else -> when (value) {
                    12 -> 12
                    else -> value + 12
                }
            }
            LocalDateTime.of(
                localDate.year,
                localDate.month,
                localDate.dayOfMonth,
                newHour,
                minuteOfDate,
            ).let { newDate -> onDateSelected(newDate) }
        }

    var localDate
        get() = date.millisToLocalDateTime().toLocalDate()
        set(value) {
            LocalDateTime.of(
                value.year,
                value.month,
                value.dayOfMonth,
                hour24OfDate,
                minuteOfDate,
            ).let { newDate -> onDateSelected(newDate) }
        }

    var meridiemOfDate
        get() = if (hour24OfDate < 12) Meridiem.AM else Meridiem.PM
        set(value) {
            // Keeps the 12-hour value and moves it across noon, so 9 AM switched to PM becomes
            // hour 21.
            val newHour = when (value) {
                Meridiem.AM -> when (hour12OfDate) {
                    12 -> 0
                    else -> hour12OfDate
                }

                else -> when (hour12OfDate) {
                    12 -> 12
                    else -> hour12OfDate + 12
                }
            }
            LocalDateTime.of(
                localDate.year,
                localDate.month,
                localDate.dayOfMonth,
                newHour,
                minuteOfDate,
            ).let { newDate -> onDateSelected(newDate) }
        }

    var minuteOfDate
        get() = date.millisToLocalDateTime().minute.let { it - it % minuteStep }
        set(value) {
            LocalDateTime.of(
                localDate.year,
                localDate.month,
                localDate.dayOfMonth,
                hour24OfDate,
                value, // minute
            ).let { newDate -> onDateSelected(newDate) }
        }

    fun onDateRestored() {
        coroutineScope.launch {
            _shouldRestoreDate.emit(false)
        }
    }
}
