/*
 * Turns epoch-millisecond values and date strings into display text through FormatTimeUseCase. Two
 * of the methods compare the year of the value with the current year. They choose a pattern
 * without the year when both match and a pattern with the year otherwise. The rest apply one fixed
 * pattern.
 */
package com.meldano.feature.lifelog.presentation.screen

import androidx.lifecycle.ViewModel

import com.meldano.global.data.extension.toMillis
import com.meldano.global.domain.usecase.FormatTimeUseCase
import com.meldano.global.domain.usecase.TimeFormat

import dagger.hilt.android.lifecycle.HiltViewModel

import java.time.LocalDateTime

import javax.inject.Inject

@HiltViewModel
class DateTimeViewModel @Inject constructor(
    private val formatter: FormatTimeUseCase,
) : ViewModel() {
    fun mapToDateString(timeMillis: Long): String {
        return formatter.formatMilliSeconds(timeMillis, TimeFormat.YearMonthDay)
    }

    /**
     * Both sides are reduced to FullYear strings and compared as text. A value from the current
     * year gets month, day and time. A value from any other year, past or future, gets the year as
     * well.
     */
    fun mapToDateTimeString(timeMillis: Long): String {
        // The current time comes from LocalDateTime.now(), which uses the device's default time
        // zone.
        val currentLocalDateTime = LocalDateTime.now()
        val currentMillis = currentLocalDateTime.toMillis()

        val format =
            if (formatter.formatMilliSeconds(
                    currentMillis,
                    TimeFormat.FullYear,
                ) == formatter.formatMilliSeconds(timeMillis, TimeFormat.FullYear)
            ) {
                TimeFormat.MonthDaySingleHourMinute
            } else {
                TimeFormat.YearMonthDaySingleHourMinute
            }

        return formatter.formatMilliSeconds(timeMillis, format)
    }

    /**
     * The date string is parsed by formatDateString. Here the pattern goes in as the enum's format
     * text rather than as the TimeFormat itself. The year rule is the same as in
     * mapToDateTimeString.
     */
    fun mapToFullDateString(date: String): String {
        val currentLocalDateTime = LocalDateTime.now()
        val currentMillis = currentLocalDateTime.toMillis()

        val format =
            if (formatter.formatMilliSeconds(
                    currentMillis,
                    TimeFormat.FullYear,
                ) == formatter.formatDateString(date, TimeFormat.FullYear)
            ) {
                TimeFormat.MonthDaySingleHourMinute.format
            } else {
                TimeFormat.YearMonthDaySingleHourMinute.format
            }

        return formatter.formatDateString(date, format)
    }

    fun mapToTimeString(timeMillis: Long): String {
        return formatter.formatMilliSeconds(timeMillis, TimeFormat.PeriodHourMinute)
    }
}
