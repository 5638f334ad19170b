/*
 * Turns a daily step record into display strings, using an injected time formatter for the date
 * and a DecimalFormat for the count followed by its unit.
 */
package com.meldano.global.domain.model

import com.meldano.global.data.model.DailyWalkingStepCount
import com.meldano.global.domain.usecase.FormatTimeUseCase
import com.meldano.global.domain.usecase.TimeFormat
import java.text.DecimalFormat

fun DailyWalkingStepCount.toState(
    formatter: FormatTimeUseCase,
    decimalFormat: DecimalFormat
): DailyStepCounterState {
    // Appends midnight UTC to the bare date so the formatter receives a full timestamp.
    val dateString =
        formatter.formatDateString("${date}T00:00:00Z", TimeFormat.YearMonthDayDayOfWeek)
    val stepCounterString = "${decimalFormat.format(stepCount)}$stepUnit"
    return DailyStepCounterState(dateString = dateString, stepCounterString = stepCounterString)
}
