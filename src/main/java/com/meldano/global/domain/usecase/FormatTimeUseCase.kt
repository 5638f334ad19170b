/*
 * Turns ISO instant strings, epoch seconds or milliseconds, Dates, LocalDateTimes and LocalTimes
 * into text, using either a TimeFormat or a raw pattern string. TimeFormat calls go through
 * getFormatter, which builds one DateTimeFormatter per TimeFormat on first use and reuses it after
 * that. Raw pattern strings are compiled again on each call. Instants are read in the system
 * default zone unless a zone is passed.
 */
package com.meldano.global.domain.usecase

import java.time.Instant
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.concurrent.TimeUnit

class FormatTimeUseCase {
    /**
     * Cache filled lazily by getFormatter, keyed by TimeFormat; entries are never removed.
     */
    private val formatters: MutableMap<TimeFormat, DateTimeFormatter> =
        mutableMapOf()

    fun formatDateString(date: String, format: String): String {
        return formatLocalDateTime(convertToDateTime(date), format)
    }

    fun formatLocalDateTime(dateTime: LocalDateTime, type: TimeFormat): String {
        return dateTime.format(getFormatter(type))
    }

    fun formatLocalDateTime(dateTime: LocalDateTime, format: String): String {
        return dateTime.format(DateTimeFormatter.ofPattern(format))
    }

    fun formatDateString(date: String, type: TimeFormat): String {
        return convertToDateTime(date).format(getFormatter(type))
    }


    fun formatDate(date: Date, type: TimeFormat, zone: ZoneId = ZoneId.systemDefault()): String {
        return formatMilliSeconds(date.time, type, zone)
    }

    private fun getFormatter(type: TimeFormat): DateTimeFormatter {
        if (!formatters.containsKey(type))  {
            val formatter:DateTimeFormatter = DateTimeFormatter.ofPattern(type.format)
            formatters[type] = formatter
        }

        return formatters.getValue(type)
    }

    /**
     * Instant.parse throws DateTimeParseException for text that is not an ISO-8601 instant.
     */
    fun convertToDateTime(date: String): LocalDateTime {
        return LocalDateTime.ofInstant(
            Instant.parse(date),
            ZoneId.systemDefault()
        )
    }

    fun convertToUtcString(dateTime: LocalDateTime): String {

        // The local value is placed in the system zone and then moved to the same instant in UTC,
        // so the Std pattern prints UTC wall-clock time.
        return getFormatter(TimeFormat.Std).format(dateTime.atZone(ZoneId.systemDefault()).withZoneSameInstant(ZoneId.of("UTC")))
    }


    fun formatLocalTime(time: LocalTime, type: TimeFormat): String {
        return time.format(getFormatter(type))
    }

    /**
     * Seconds are turned into milliseconds (90 becomes 90000) and are always read in the system
     * zone.
     */
    fun formatSeconds(timeInSec: Long, type: TimeFormat): String {
        return formatMilliSeconds(TimeUnit.SECONDS.toMillis(timeInSec), type)
    }

    fun formatMilliSeconds(timeInMs: Long, type: TimeFormat, zone: ZoneId = ZoneId.systemDefault()): String {
        @Suppress("SpellCheckingInspection")
        return LocalDateTime.ofInstant(
            Instant.ofEpochMilli(timeInMs),
            zone
        ).format(getFormatter(type))
    }

}
