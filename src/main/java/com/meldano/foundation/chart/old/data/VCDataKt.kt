/*
 * Converts a point's string date parts into a LocalDateTime, using each non-null argument in place
 * of the matching field. Any parse failure or invalid date returns the current time instead.
 */
@file:JvmName("VCDataKt")

package com.meldano.foundation.chart.old.data

import java.time.LocalDateTime

fun VCData.toLocalDateTime(
    year: String? = null,
    month: String? = null,
    day: String? = null,
    hour: String? = null,
    minute: String? = null,
) = try {
    LocalDateTime.of(
        (year ?: this.year).toInt(),
        (month ?: this.month).toInt(),
        (day ?: this.day).toInt(),
        (hour ?: this.hour).toInt(),
        (minute ?: this.minute).toInt()
    )
} catch (e: Exception) {
    LocalDateTime.now()
}
