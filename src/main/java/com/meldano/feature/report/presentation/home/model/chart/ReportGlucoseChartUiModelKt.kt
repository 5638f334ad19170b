/*
 * Turns glucose measurement DTOs into points for the report glucose chart. parseGlucose walks the
 * measurements, createData builds one VCPointData per measurement that has a value, and
 * toReportUiModel wraps the list in Compose state next to the unchanged statistics.
 */
@file:JvmName("ReportGlucoseChartUiModelKt")

package com.meldano.feature.report.presentation.home.model.chart

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset
import com.meldano.feature.report.data.dto.Glucose
import com.meldano.foundation.chart.old.data.VCData
import com.meldano.foundation.chart.old.data.VCDataType
import com.meldano.foundation.chart.old.data.VCDeviceType
import com.meldano.foundation.chart.old.data.VCPointData
import com.meldano.foundation.chart.old.data.VCTrendType
import com.meldano.global.domain.cgm.extension.roundToHalfEvenInt
import timber.log.Timber
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.TextStyle
import java.util.Date
import java.util.Locale

private fun createData(
    date: Date,
    value: Int
): VCData {
    val dateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd\'T\'HH:mm:ss\'Z\'")
    val zonedDateTime = date.toInstant().atZone(ZoneId.systemDefault())
    // Epoch seconds name the same instant in any zone, so xValue does not change with the device
    // zone.
    val epochSec = zonedDateTime.toEpochSecond()
    val formatted = zonedDateTime.format(dateTimeFormatter)
    // These slices rely on the fixed layout of the pattern above: year at characters 0 to 3, month
    // 5 to 6, day 8 to 9, hour 11 to 12, minute 14 to 15.
    val yyyy = formatted.slice(0..3)
    val mm = formatted.slice(5..6)
    val dd = formatted.slice(8..9)
    val hour = formatted.slice(11..12)
    val minute = formatted.slice(14..15)
    // The weekday name is the short form in the device's default locale.
    val dayOfWeek = zonedDateTime.dayOfWeek.getDisplayName(TextStyle.SHORT, Locale.getDefault())

    return VCPointData(
        offset = Offset.Zero,
        xy = Offset.Zero,
        xValue = epochSec,
        yValue = value,
        rawValue = 0f,
        scrollIndex = 0,
        year = yyyy,
        month = mm,
        day = dd,
        hour = hour,
        minute = minute,
        week = dayOfWeek,
        dataType = VCDataType.CGM_GLUCOSE,
        trendType = VCTrendType.NORMAL,
        deviceType = VCDeviceType.UNKNOWN,
        id = 0,
        isVisible = true,
        isShowTooltipHigh = false,
    )
}

private fun parseGlucose(glucose: Glucose?): List<VCData> {
    val result = mutableListOf<VCData>()
    // Null glucose or an empty measurement list yields an empty list.
    if (glucose?.measurements.isNullOrEmpty()) return result
    try {
        val data = glucose?.measurements ?: return result
        data.forEach {
            val measuredVlaue = it.glucoseValue.value
            val measuredTime = it.measuredAt

            // Measurements without a value are skipped rather than plotted.
            measuredVlaue?.toFloat()?.let { floatValue ->
                result.add(
                    createData(
                        measuredTime,
                        floatValue.roundToHalfEvenInt()
                    )
                )
            }
        }
    } catch (e: Exception) {
        // On failure the error is only logged, and any points added before it are still returned.
        Timber.e(e)
    }
    return result
}

/**
 * The points are wrapped in mutableStateOf, so composables reading them see any later replacement
 * of the list.
 */
internal fun Glucose.toReportUiModel(): ReportGlucoseChartUiModel = ReportGlucoseChartUiModel(
    statistics = statistics, points = mutableStateOf(parseGlucose(this))
)
