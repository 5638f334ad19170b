/*
 * Converts between epoch seconds, epoch milliseconds, ISO 8601 strings, java.util.Date and
 * java.time local types, and formats elapsed time as text for display. Most helpers go through
 * epoch milliseconds: seconds are scaled up with TimeUnit, then turned into an Instant, so
 * precision is lost only when going from milliseconds to seconds. Helpers without a zone use the
 * device default zone, except those named UTC. formatToTimeAgo and isBeforeNow read the system
 * clock on each call, so their results depend on when they run.
 */
package com.meldano.global.data.extension

import android.content.Context
import com.meldano.common_ui.R
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Truncates toward zero, so 1999 ms gives 1 and -1999 ms gives -1.
 */
fun Long.millisToSeconds(): Long = TimeUnit.MILLISECONDS.toSeconds(this)

/**
 * TimeUnit saturates instead of overflowing, returning Long.MAX_VALUE or Long.MIN_VALUE for
 * out-of-range seconds.
 */
fun Long.secondsToMillis(): Long = TimeUnit.SECONDS.toMillis(this)

/**
 * ISO 8601 형식의 시간을 밀리초로 변환
 */
fun String.iso8601StringToMillis(): Long = Instant.parse(this).toEpochMilli()

/**
 * The fraction of a second is dropped, so a time 1.9 s after the epoch gives 1.
 */
fun String.iso8601StringToSeconds(): Long = this.iso8601StringToMillis().millisToSeconds()

/**
 * 밀리초를 ISO 8601 형식의 시간으로 변환
 */
fun Long.millisToIso8601String(): String = Instant.ofEpochMilli(this).toString()

fun Long.secondsToIso8601String(): String = this.secondsToMillis().millisToIso8601String()

/**
 * The zone's offset at that instant is applied, so daylight-saving changes are taken into account.
 */
fun Long.millisToLocalDateTime(zoneId: ZoneId = ZoneId.systemDefault()): LocalDateTime =
    LocalDateTime.ofInstant(Instant.ofEpochMilli(this), zoneId)

fun Long.secondsToDate(): Date = Date(secondsToMillis())

fun Int.secondsToDate(): Date = Date(TimeUnit.SECONDS.toMillis(toLong()))

fun Date.toIso8601String(): String = this.time.millisToIso8601String()

fun Date.toLocalDateTime(): LocalDateTime = LocalDateTime
    .ofInstant(this.toInstant(), ZoneId.systemDefault())

/**
 * Same instant as toLocalDateTime, but the wall-clock time is read in UTC whatever the device zone
 * is.
 */
fun Date.toUTCLocalDateTime(): LocalDateTime = LocalDateTime
    .ofInstant(this.toInstant(), ZoneId.of("UTC"))

/**
 * A local time inside a daylight-saving gap is moved forward by the length of the gap; in an
 * overlap the earlier offset is used.
 */
fun LocalDateTime.toMillis(zoneId: ZoneId = ZoneId.systemDefault()): Long =
    this.atZone(zoneId).toInstant().toEpochMilli()

/**
 * 오프셋 없이 로컬 시각을 UTC 시각으로 간주하여 밀리초로 변환
 */
fun LocalDateTime.toUTCMillis(): Long =
    this.toInstant(ZoneOffset.UTC).toEpochMilli()

fun Date.toSeconds(): Long = this.time.millisToSeconds()

/**
 * The round trip gives the current instant cut to whole milliseconds, printed with a trailing Z
 * and without a zero fraction.
 */
fun getCurrentUTCInstantString(): String {
    // 현재 시각을 LocalDateTime으로 가져오기
    val now = LocalDateTime.now(ZoneOffset.UTC)
    // LocalDateTime을 밀리초로 변환
    val timestamp = now.toUTCMillis()
    // 변환된 밀리초를 Instant로 변경 후, 문자열로 반환
    return Instant.ofEpochMilli(timestamp).toString()
}

/**
 * Two-digit years resolve to 2000–2099; text that cannot be parsed throws DateTimeParseException.
 */
fun String.toLocalDate(): LocalDate {
    // "yyMMdd" 형식의 문자열을 파싱하여 LocalDate 객체 생성
    return LocalDate.parse(this, DateTimeFormatter.ofPattern("yyMMdd"))
}

/**
 * Any offset in the text is parsed but dropped, so the result keeps the wall-clock time as written
 * and is not shifted to the device zone.
 */
fun String.iso8601StringToLocalDateTime(): LocalDateTime {
    // DateTimeFormatter를 이용해 ISO_DATE_TIME 형식의 시간을 파싱하여 LocalDateTime 객체 생성
    return LocalDateTime.parse(this, DateTimeFormatter.ISO_DATE_TIME)
}

fun String.iso8601StringToDateString(): String {
    // DateTimeFormatter를 이용해 ISO_DATE_TIME 형식의 시간을 파싱하여 LocalDateTime 객체 생성
    return LocalDateTime.parse(this, DateTimeFormatter.ISO_DATE_TIME)
        .format(DateTimeFormatter.ofPattern("yy.MM.dd"))
}

fun LocalTime.getHour12H(): Int {
    // "hh" is the clock hour 1–12, so both midnight and noon give 12, and 13:00 gives 1.
    return this.format(DateTimeFormatter.ofPattern("hh")).toInt()
}

fun Long.millisToLocalDateTime(): LocalDateTime {
    return Instant.ofEpochMilli(this).atZone(ZoneId.systemDefault()).toLocalDateTime()
}

fun Long.formatToTimeAgo(context: Context): String {
    val resources = context.resources
    val currentTimeMillis = System.currentTimeMillis()
    // A future timestamp gives a negative duration, so no part below is positive and the just-now
    // text is returned.
    val diff = (currentTimeMillis - this).toDuration(DurationUnit.MILLISECONDS)

    // For example, 90 minutes gives 1 hour and 30 minutes, and 25 hours gives 1 day and 1 hour.
    val days = diff.inWholeDays
    val hours = diff.inWholeHours % 24
    // Seconds are not shown, so anything under one minute leaves the builder empty.
    val minutes = diff.inWholeMinutes % 60

    val builder = StringBuilder()

    // Each part is given a leading space, and trim removes the first one before the final format.
    if (days > 0) {
        builder.append(" " + resources.getString(R.string.day_format, days))
    }
    if (hours > 0) {
        builder.append(" " + resources.getString(R.string.hour_format, hours))
    }
    if (minutes > 0) {
        builder.append(" ${resources.getString(R.string.minute_format, minutes)}")
    }

    return if (builder.isEmpty()) {
        // now 표시는 별도 string으로 처리
        resources.getString(R.string.watch_recent_glucose_just_moment_ago)
    } else {
        // 최종 format 적용
        resources.getString(
            R.string.watch_recent_glucose_time_format,
            builder.toString().trim()
        )
    }
}

fun Long.isBeforeNow(targetMinute: Int): Boolean {
    val nowMillis = System.currentTimeMillis()
    val diffMillis = nowMillis - this
    // Division truncates, so 119 999 ms counts as 1 minute and a future timestamp counts as zero
    // or fewer minutes.
    val diffMinutes = diffMillis / (1000 * 60)

    // With targetMinute 5, a timestamp 4 min 59 s old gives 4 and returns true, 5 minutes old
    // returns false, and future timestamps return true.
    return diffMinutes < targetMinute
}
