/*
 * Formats an instant in the system time zone as a clock time, optionally prefixed with a date.
 * English puts the AM/PM marker after the time, while other languages put it before.
 */
package com.meldano.shared_feature.lifelog.data.model

import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

fun Instant.toDateTimeString(
    isShowDate: Boolean = false,
    isShowDiffDate: Boolean = false,
    isShowYear: Boolean = false
): String {
    val localDateTime = LocalDateTime.now()
    val targetDatetime = LocalDateTime.ofInstant(this, ZoneId.systemDefault())
    val dateTimeFormat =
        if (Locale.getDefault().language == Locale.ENGLISH.language) "h:mm a" else "a h:mm"
    // isShowDate always adds the date. Otherwise isShowDiffDate adds it only when the year, month
    // or day differs from today, since && binds tighter than ||.
    val timePattern =
        if (isShowDate || isShowDiffDate && (localDateTime.year != targetDatetime.year || localDateTime.monthValue != targetDatetime.monthValue
                    || localDateTime.dayOfMonth != targetDatetime.dayOfMonth)
        ) (if (isShowYear) "yy.MM.dd " else "MM.dd ") + dateTimeFormat
        else dateTimeFormat

    return targetDatetime.format(DateTimeFormatter.ofPattern(timePattern))
}
