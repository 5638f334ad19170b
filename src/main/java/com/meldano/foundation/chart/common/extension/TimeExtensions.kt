/*
 * Converts between Instant, LocalDateTime, LocalDate and ISO strings, mostly through the system
 * default zone, and shifts or truncates instants. Midnight helpers go through epoch seconds and
 * truncate to the start of the day in the system zone, while midnightInstant starts from the
 * current time.
 */
package com.meldano.foundation.chart.common.extension

import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit

fun LocalDateTime.toInstant(
    zoneId: ZoneId = ZoneId.systemDefault()
): Instant = ZonedDateTime.of(this, zoneId)
    .withZoneSameInstant(ZoneOffset.UTC)
    .toInstant()

fun Instant.toLocalDateTime(): LocalDateTime = ZonedDateTime.ofInstant(this, ZoneOffset.UTC)
    .withZoneSameInstant(ZoneId.systemDefault())
    .toLocalDateTime()

fun LocalDateTime.toMidnightInstant() = toInstant().epochSecond.secondsToMidnightInstant()

/**
 * Instant.parse needs the ISO instant format and throws DateTimeParseException otherwise.
 */
fun String.toMidnightInstant() = toInstant().epochSecond.secondsToMidnightInstant()

fun String.toInstant(): Instant = Instant.parse(this)

fun String.toLocalDateTime(): LocalDateTime =
    LocalDateTime.ofInstant(this.toInstant(), ZoneId.systemDefault())

fun Instant.toMidnightInstant() = epochSecond.secondsToMidnightInstant()

fun midnightInstant(): Instant = ZonedDateTime.now()
    .truncatedTo(ChronoUnit.DAYS)
    .withZoneSameInstant(ZoneOffset.UTC)
    .toInstant()

fun Instant.minusDays(days: Long): Instant = minus(days, ChronoUnit.DAYS)

fun Instant.minusHours(hours: Long): Instant = minus(hours, ChronoUnit.HOURS)

fun Instant.minusMinutes(minutes: Long): Instant = minus(minutes, ChronoUnit.MINUTES)

fun Instant.plusDays(days: Long): Instant = plus(days, ChronoUnit.DAYS)

fun Instant.plusHours(hours: Long): Instant = plus(hours, ChronoUnit.HOURS)

fun Instant.plusMinutes(minutes: Long): Instant = plus(minutes, ChronoUnit.MINUTES)

/**
 * One hour is always added after truncation, so exactly 10:00 becomes 11:00, not 10:00.
 */
fun Instant.roundUpToNextHour(): Instant = truncatedTo(ChronoUnit.HOURS).plusHours(1L)

fun Long.secondsToInstant():Instant = Instant.ofEpochSecond(this)

/**
 * The truncation happens in the system zone, so in UTC+2 a local time of 01:30 gives local 00:00,
 * which is 22:00 UTC on the previous day.
 */
fun Long.secondsToMidnightInstant(): Instant = Instant.ofEpochSecond(this)
    .atZone(ZoneId.systemDefault())
    .truncatedTo(ChronoUnit.DAYS)
    .toInstant()

fun Instant.toLocalDate(): LocalDate = ZonedDateTime.ofInstant(
    this,
    ZoneOffset.UTC
).withZoneSameInstant(ZoneId.systemDefault()).toLocalDate()

/**
 * Both zones are UTC, so the result is the UTC wall-clock time.
 */
fun Instant.toUtcLocalDateTime(): LocalDateTime = ZonedDateTime.ofInstant(this, ZoneOffset.UTC)
    .withZoneSameInstant(ZoneOffset.UTC)
    .toLocalDateTime()
