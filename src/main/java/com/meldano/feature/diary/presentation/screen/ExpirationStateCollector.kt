/*
 * Turns each triple of a present flag and two epoch-second timestamps into one ExpirationState and
 * emits it downstream. If no sensor is present, the result is the blank state: three empty texts
 * and false. Otherwise both timestamps are cut to local calendar days. If they fall on the same
 * day, the expireAt of the repository's current sensor is formatted with three view model
 * patterns. If the days differ, the day difference fills two day-count patterns. Exactly one state
 * is emitted for each upstream value.
 */
package com.meldano.feature.diary.presentation.screen

import com.meldano.feature.diary.presentation.model.ExpirationState
import com.meldano.global.data.extension.millisToLocalDateTime
import com.meldano.global.data.extension.secondsToMillis
import java.time.Duration
import java.time.Instant
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.FlowCollector

internal class ExpirationStateCollector(
    private val collector: FlowCollector<ExpirationState>,
    private val model: DiaryViewModel
) : FlowCollector<Triple<Boolean, Long, Long>> {
    override suspend fun emit(value: Triple<Boolean, Long, Long>) {
        // Both timestamps are in seconds since the epoch, and each is turned into milliseconds
        // before the Instant is built.
        val (isPresent, recordTimestamp, sensorExpirationTimestamp) = value
        // When isPresent is false, takeIf yields null and the final elvis emits the blank state.
        // The placeholder receiver is never read inside let.
        collector.emit(
            ExpirationState("", "", "", false)
                .takeIf { isPresent }
                ?.let {
                    // Truncating to days in the system zone drops the time of day, so the check
                    // below compares local calendar dates only.
                    val recordDate =
                        Instant.ofEpochMilli(TimeUnit.SECONDS.toMillis(recordTimestamp))
                            .atZone(ZoneId.systemDefault())
                            .toLocalDateTime()
                            .truncatedTo(ChronoUnit.DAYS)

                    val todayDate =
                        Instant.ofEpochMilli(TimeUnit.SECONDS.toMillis(sensorExpirationTimestamp))
                            .atZone(ZoneId.systemDefault())
                            .toLocalDateTime()
                            .truncatedTo(ChronoUnit.DAYS)

                    // Both values sit at local midnight, so toDays is exact. If the first
                    // timestamp's day is three days after the second's, this is 3; if it is three
                    // days before, this is -3.
                    val daysBetween = Duration.between(todayDate, recordDate).toDays()

                    if (todayDate.isEqual(recordDate)) { // 현재 센서가 마지막날 일 경우
                        // The text comes from the repository's current sensor expireAt, not from
                        // either timestamp in the triple. If there is no current sensor or no
                        // expireAt, the blank state is emitted instead.
                        model.cgmRepository.sensorStream.value?.expireAt
                            ?.secondsToMillis()
                            ?.millisToLocalDateTime()
                            ?.let { localDateTime ->
                                val text = model.formatter.formatLocalDateTime(
                                    localDateTime,
                                    model.sensorTodayFormat
                                )
                                val shrinkText = model.formatter.formatLocalDateTime(
                                    localDateTime,
                                    model.sensorTodayShrinkSensorFormat
                                )
                                val shrinkTextWithAmPm = model.formatter.formatLocalDateTime(
                                    localDateTime,
                                    model.sensorTodayShrinkSensorAmPmFormat
                                )

                                ExpirationState(
                                    sensorDay = text,
                                    sensorShrinkSensorDay = shrinkText,
                                    sensorShrinkSensorAmPmDay = shrinkTextWithAmPm,
                                    isTodayExpiration = true
                                )
                            } ?: ExpirationState("", "", "", false)
                    } else {
                        // String.format uses the default locale, and daysBetween is passed as a
                        // Long that may be negative.
                        val shrinkText = String.format(model.sensorDayShrinkFormat, daysBetween)
                        val text = String.format(model.sensorDayFormat, daysBetween)

                        // The AM/PM field gets the same shrink text here, and isTodayExpiration
                        // stays false.
                        ExpirationState(
                            sensorDay = text,
                            sensorShrinkSensorDay = shrinkText,
                            sensorShrinkSensorAmPmDay = shrinkText,
                            isTodayExpiration = false
                        )
                    }
                } ?: ExpirationState("", "", "", false)
        )
    }
}
