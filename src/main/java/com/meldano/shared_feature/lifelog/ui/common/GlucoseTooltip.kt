/*
 * Draws a tooltip over a line chart for a selected glucose value: a large value tinted by its
 * range color, sometimes a trend arrow, and a time line below. A layout modifier centers the
 * tooltip above the interaction's tooltip offset and keeps it horizontally inside the chart
 * margins. The value row prefers the selected record over the selected point. The time line uses
 * the first non-null of the selected record, the tooltip record and the selected point. Nothing is
 * drawn until the interaction provides a tooltip offset.
 */
package com.meldano.shared_feature.lifelog.ui.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.layout
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.meldano.foundation.chart.common.Interaction
import com.meldano.foundation.chart.common.data.Data
import com.meldano.foundation.chart.common.data.Point
import com.meldano.foundation.chart.common.data.Record
import com.meldano.foundation.chart.common.extension.secondsToInstant
import com.meldano.foundation.chart.common.extension.toLocalDateTime
import com.meldano.foundation.chart.linechart.LineChartState
import com.meldano.foundation.chart.linechart.getRangeColor
import com.meldano.shared_feature.lifelog.data.model.LineChartPainters
import com.meldano.shared_feature.lifelog.data.model.LineChartStrings
import com.meldano.shared_feature.lifelog.data.model.LineChartUtil
import com.meldano.shared_feature.lifelog.data.model.TrendType
import com.meldano.shared_feature.lifelog.data.model.getPainter

import java.time.format.DateTimeFormatter
import java.util.Locale

@Composable
internal fun GlucoseTooltip(
    state: LineChartState,
    interaction: Interaction,
    lastCgmReading: Point?,
    lineChartPainters: LineChartPainters,
    lineChartStrings: LineChartStrings,
    isFriendDiary: Boolean = false,
) {
    // 툴팁 위치가 없으면 아무것도 그리지 않음
    val offset = interaction.tooltipOffset.value ?: return
    // Keyed on offset and state, so the placement lambda is rebuilt only when the touch position
    // or the chart state changes.
    val modifier = remember(offset, state) {
        Modifier.layout { measurable, constraints ->
            val placeable = measurable.measure(constraints)
            // 위치 결정 상수
            val horizontalOffsetPx = placeable.width / 2f
            // The layout lambda runs in a MeasureScope, which supplies density for the dp-to-px
            // conversion.
            val edgePadding = with(density) { (16.dp).toPx() }

            // 왼쪽/오른쪽 끝에서의 오프셋
            val minX = state.size.let { size ->
                size.leftMargin.toPx() + edgePadding
            }
            val maxX = state.size.let { size ->
                size.width.toPx() - size.rightMargin.toPx() - placeable.width - edgePadding
            }
            // Centers the tooltip on the touch x, then clamps it to the margins; e.g. width 100px,
            // offset.x 30, minX 40 gives 30 - 50 = -20, raised to 40.
            val x = (offset.x - horizontalOffsetPx).coerceIn(minX, maxX)
            // y축 오프셋
            val verticalOffsetPx = with(density) {
                (7).dp.toPx()
            }
            // Puts the tooltip's bottom 7dp above the touch point; e.g. offset.y 300, height 80,
            // 7dp = 14px at density 2 gives y = 206.
            val y = offset.y - placeable.height - verticalOffsetPx
            // Reports the measured size, so the tooltip takes its own footprint while being drawn
            // shifted by x and y.
            layout(placeable.width, placeable.height) {
                placeable.placeRelative(x.toInt(), y.toInt())
            }
        }
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        val selectedRecord = interaction.selectedRecord.value
        // GLUCOSE records show the device's raw value string when one is stored, and otherwise the
        // numeric yValue.
        if (selectedRecord != null && selectedRecord.type == "GLUCOSE") {
            // A missing key gives null here, which triggers the yValue fallback below.
            val deviceNonClampedValue = selectedRecord.extraInfo["DEVICE_NON_CLAMPED_VALUE"] as String?
            val selectedColorArgb = state.getRangeColor(selectedRecord.yValue)
            // NON_CLAMPED_VALUE Row
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center
            ) {
                Text(
                    text = deviceNonClampedValue ?: selectedRecord.yValue.toString(),
                    color = selectedColorArgb,
                    style = TextStyle(
                        fontSize = (state.lineChartConfig.fixedSp48),
                        fontWeight = FontWeight.W700
                    )
                )
            }
        } else {
            val selectedPoint = interaction.selectedPoint.value
            if (selectedPoint != null) {
                val selectedYValue = selectedPoint.yValue
                // When this returns non-null, its clamped string resource replaces the number and
                // the trend arrow is suppressed.
                val deviceClampedValue = with(LineChartUtil) { selectedPoint.toDeviceClampedValue() }
                val selectedColorArgb = state.getRangeColor(selectedYValue)
                val yValueString = deviceClampedValue?.let { stringResource(it.clampedStringResId) }
                    ?: selectedYValue.toString()
                // CLAMPED_VALUE Row
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center
                ) {
                    Text(
                        text = yValueString,
                        color = selectedColorArgb,
                        style = TextStyle(
                            fontSize = (state.lineChartConfig.fixedSp48),
                            fontWeight = FontWeight.W700
                        )
                    )
                    // 최신 CGM 값이 클램핑되지 않았을 때 표시할 추세 화살표 아이콘
                    if (deviceClampedValue == null && lastCgmReading != null &&
                        selectedPoint.xValue == lastCgmReading.xValue
                    ) {
                        // Converts any failure of valueOf on an unknown name, or of the String
                        // cast, into null, so no arrow is drawn rather than the tooltip failing.
                        val trendType = runCatching {
                            selectedPoint.extraInfo["TREND_TYPE"]
                                ?.let { TrendType.valueOf(it as String) }
                        }.getOrNull()
                        // A null painter from getPainter also means no icon.
                        trendType?.getPainter(lineChartPainters)?.let {
                            // Tinted with the same range color as the value text, so the arrow
                            // matches the reading.
                            Image(
                                painter = it,
                                contentDescription = null,
                                modifier = Modifier.size(40.dp),
                                colorFilter = ColorFilter.tint(color = selectedColorArgb)
                            )
                        }
                    }
                }
            }
        }
        // Time Text
        val point: Data? = interaction.selectedRecord.value
            ?: interaction.tooltipRecord.value
            ?: interaction.selectedPoint.value
        // The time line can appear even when no value row is drawn, for example when only a
        // tooltip record is set.
        point?.let {
            // Friend diaries add the month and day. English puts the AM/PM marker after the time,
            // and other languages put it before; e.g. an English friend diary uses "MM.dd h:mm a".
            val dateFormat = buildString {
                if (isFriendDiary) {
                    append("MM.dd ")
                }
                append(
                    when (Locale.getDefault().language) {
                        // Only the language code is compared, so every English locale variant
                        // takes the trailing-marker pattern.
                        Locale.ENGLISH.language -> "h:mm a"
                        else -> "a h:mm"
                    }
                )
            }
            // Empty unless the item is a GLUCOSE Record with subtype CALIBRATION, in which case a
            // space and the calibration label are appended.
            val calibrationSequence = buildString {
                if (it is Record &&
                    it.type == "GLUCOSE" &&
                    it.extraInfo["GLUCOSE_SUBTYPE"] == "CALIBRATION"
                ) {
                    append(" ")
                    append(lineChartStrings.calibrationString)
                }
            }
            // xValue is treated as seconds and converted to a local date-time before formatting;
            // ofPattern uses the default locale for the AM/PM text.
            val timestampString = it.xValue
                .secondsToInstant()
                .toLocalDateTime()
                .format(DateTimeFormatter.ofPattern(dateFormat)) + calibrationSequence
            // Uses the configured selected-time color rather than the range color of the value.
            Text(
                text = timestampString,
                color = state.lineChartConfig.selectedTimeColor,
                style = TextStyle(
                    fontSize = 12.sp,
                    fontWeight = FontWeight.W700
                ),
            )
        }
    }
}
