/*
 * Converts between Date values, strings and LocalDate. It shifts dates by calendar days, formats
 * and parses strings through the formatters held by Iso8601Format, and maps dates to a local date
 * in the system zone. Parsing yields null instead of throwing.
 */
package com.fendaria.coresdk.cgmkit.cloudcomms.cloudcore.extensions

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Calendar rolls over months and years, and negative days move backward. For example, Jan 30 plus
 * 3 gives Feb 2 in the default zone.
 */
fun Date.addDays(days: Int): Date {
    val calendar = Calendar.getInstance()
    calendar.time = this
    calendar.add(Calendar.DATE, days)
    return calendar.time
}

fun Date.currentTimeAsISO8601(): String {
    val format: DateFormat = SimpleDateFormat("", Locale.US)
    format.timeZone = TimeZone.getTimeZone("")
    return format.format(this)
}

/**
 * Any exception from parsing, such as malformed text, becomes null.
 */
fun String.dateFromIso8601LocalFormat(): Date? = try {
    Iso8601Format.local.parse(this)
} catch (e: Exception) {
    null
}

fun String.dateFromIso8601UtcFormat(): Date? = try {
    Iso8601Format.utc.parse(this)
} catch (e: Exception) {
    null
}

fun format8601(timeInMs: Long?): String {
    val format: DateFormat = SimpleDateFormat("", Locale.US)
    format.timeZone = TimeZone.getTimeZone("")
    // A null timeInMs returns an empty string instead of formatting.
    if (timeInMs != null) {
        return format.format(Date(timeInMs))
    }
    return ""
}

fun Date.toIso8601LocalFormat(): String = Iso8601Format.local.format(this)

fun Date.toIso8601UtcFormat(): String = Iso8601Format.utc.format(this)

/**
 * The system default zone decides the date, so the same instant may map to different days on
 * different devices.
 */
fun Date.toLocalDate(): LocalDate = Instant
    .ofEpochMilli(time)
    .atZone(ZoneId.systemDefault())
    .toLocalDate()
