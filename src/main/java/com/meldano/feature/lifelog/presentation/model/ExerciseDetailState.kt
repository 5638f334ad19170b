/*
 * Maps an exercise record response to the detail screen state, splitting the millisecond duration
 * into hours and minutes and turning glucose DTOs into chart points. Each DTO goes through
 * toVCData, which wraps createData in runCatching, so a failing reading is logged and becomes null
 * instead of stopping the mapping.
 */
package com.meldano.feature.lifelog.presentation.model

import androidx.compose.ui.geometry.Offset

import com.meldano.feature.lifelog.data.dto.ExerciseRecordResponse
import com.meldano.foundation.chart.old.data.VCData
import com.meldano.foundation.chart.old.data.VCDataType
import com.meldano.foundation.chart.old.data.VCDeviceType
import com.meldano.foundation.chart.old.data.VCPointData
import com.meldano.foundation.chart.old.data.VCTrendType
import com.meldano.global.domain.usecase.TimeFormat
import com.meldano.shared_feature.lifelog.data.model.GlucoseValueDto
import com.meldano.shared_feature.lifelog.data.model.getWorkoutSubType

import java.time.Duration
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.TextStyle
import java.util.Date
import java.util.Locale

import timber.log.Timber

/**
 * toHours is not reduced by 24: 90,000,000 ms gives hour 25 and minute 0.
 */
fun ExerciseRecordResponse.toDetailUiState(): ExerciseDetailUiState {
    return ExerciseDetailUiState(
        burnedCalories = burnedCalories,
        hour = Duration.ofMillis(this.duration)
            .toHours().toInt(),
        minute = Duration.ofMillis(this.duration).let {
            // This is the remainder after whole hours: 5,400,000 ms gives hour 1 and minute 30.
            (it.toMinutes() % 60).toInt()
        },
        startedAt = startedAt,
        subType = subType.getWorkoutSubType(),
        typeName = typeName,
        memo = memo,
        glucoseMapSimpleDto = glucoseMapSimpleDto,
        glucoseMessage = glucoseMessage,
        workoutRecordGlucoseChart = workoutRecordGlucoseChart?.let { chartDto ->
            val before = chartDto.glucoseValueOnStartedAt?.toVCData()
            val during = chartDto.glucoseValueOnEndedAt?.toVCData()
            val after = chartDto.glucoseValueAfterOneHour?.toVCData()
            // The chart needs all three marker points. If any of them is missing or fails, the
            // whole chart is null, while failed points in the list are just dropped.
            if (before != null && during != null && after != null) {
                ExerciseDetailUiState.GlucoseChartData(
                    startData = before,
                    endData = during,
                    afterOneHourData = after,
                    chartDataList = chartDto.glucoseValueDtos.mapNotNull { it.toVCData() }
                )
            } else {
                null
            }
        },
        recordedUrl = image?.url
    )
}

/**
 * A null measuredAt yields null with no log entry.
 */
private fun GlucoseValueDto.toVCData(): VCData? = measuredAt?.let { measuredAt ->
    runCatching {
        // A missing glucose value is plotted as 0 rather than skipped.
        createData(measuredAt, this.glucoseValue?.value?.toInt() ?: 0)
    }.onFailure {
        Timber.e(it)
    }.getOrNull()
}

private fun createData(measuredAt: Date, value: Int): VCData {
    // The date fields and the weekday follow the device's default time zone.
    val zonedDateTime = measuredAt.toInstant().atZone(ZoneId.systemDefault())
    val timestamp = zonedDateTime.toEpochSecond()
    val parts = zonedDateTime.format(DateTimeFormatter.ofPattern(TimeFormat.Std.format))
    // Cut the formatted timestamp into its date and time fields by position
    val year = parts.slice(0..3)
    // The fixed positions assume one separator character after each field. A shorter string makes
    // slice throw, and toVCData turns that into null.
    val month = parts.slice(5..6)
    val day = parts.slice(8..9)
    val hour = parts.slice(11..12)
    val minute = parts.slice(14..15)
    // The weekday text follows the device's default locale.
    val weekday = zonedDateTime.dayOfWeek.getDisplayName(TextStyle.SHORT, Locale.getDefault())

    // Both offsets start at zero, and the point is typed as CGM glucose with an unknown trend and
    // device.
    return VCPointData(
        Offset.Zero,
        Offset.Zero,
        timestamp,
        value,
        0.0f,
        0,
        year,
        month,
        day,
        hour,
        minute,
        weekday,
        VCDataType.CGM_GLUCOSE,
        VCTrendType.UNKNOWN,
        VCDeviceType.UNKNOWN,
        0L,
        true,
        false
    )
}
