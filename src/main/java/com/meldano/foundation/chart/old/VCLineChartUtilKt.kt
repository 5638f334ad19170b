/*
 * Formats a point's time as an optional "MM.dd " or "yy.MM.dd " prefix followed by a 12-hour time.
 * The time is put into amString or pmString, each a format string with one placeholder that
 * receives "h:mm".
 */
@file:JvmName("VCLineChartUtilKt")

package com.meldano.foundation.chart.old

import com.meldano.foundation.chart.old.data.VCData
import com.meldano.foundation.chart.old.data.toLocalDateTime
import java.time.LocalDateTime
import timber.log.Timber

fun createDateTimeString(
    point: VCData,
    isShowDate: Boolean = false,
    isShowDiffDate: Boolean = false,
    isShowYear: Boolean = false,
    amString: String,
    pmString: String
): String = try {
    val now = LocalDateTime.now()
    val localDateTime = point.toLocalDateTime()

    val hour = localDateTime.hour
    val minute = "%02d".format(localDateTime.minute.toInt())
    // The date is shown when forced, or when isShowDiffDate is set and the point falls on a
    // different calendar day from today.
    val dateText: String = if (isShowDate || (isShowDiffDate && (now.year != localDateTime.year || now.monthValue != localDateTime.monthValue || now.dayOfMonth != localDateTime.dayOfMonth))) {
        val year = if (isShowYear) {
            "${point.year.substring(startIndex = 2, endIndex = 4)}."
        } else ""
        val month = "%02d".format(point.month.toInt())
        val day = "%02d".format(point.day.toInt())
        "$year${month}.$day "
    } else ""

    // Hours 0 to 11 use amString with 0 shown as 12. Hour 12 stays 12 and hours 13 to 23 drop by
    // 12, so 13:05 becomes "1:05" in pmString.
    val timeText: String = when (hour) {
        in 0..11 -> {
            val value = if (hour == 0) 12 else hour
            String.format(amString, "$value:$minute")
        }
        else -> {
            val value = when (hour) {
                !in 12..23 -> hour
                12 -> hour
                else -> hour - 12
            }
            String.format(pmString, "$value:$minute")
        }
    }
    dateText + timeText
} catch (e: Exception) {
    Timber.e(e)
    ""
}
