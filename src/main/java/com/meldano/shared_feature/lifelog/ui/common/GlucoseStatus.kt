/*
 * Shows one chart point's glucose reading as a large number tinted by its chart range color,
 * followed by a trend arrow. When the point has a device clamped value, a localized label replaces
 * the number and no arrow is drawn. The arrow's direction is read from the point's extra info map.
 */
package com.meldano.shared_feature.lifelog.ui.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.meldano.foundation.chart.common.data.Point
import com.meldano.foundation.chart.linechart.LineChartState
import com.meldano.foundation.chart.linechart.getRangeColor
import com.meldano.shared_feature.lifelog.data.model.LineChartPainters
import com.meldano.shared_feature.lifelog.data.model.LineChartUtil
import com.meldano.shared_feature.lifelog.data.model.TrendType
import com.meldano.shared_feature.lifelog.data.model.getPainter

@Composable
fun GlucoseStatus(
    state: LineChartState,
    lineChartPainters: LineChartPainters,
    point: Point,
) {
    val pointValue = point.yValue
    val deviceLeveledValue = with(LineChartUtil) { point.toDeviceClampedValue() }
    // Color comes from the raw yValue even when a clamped label is shown, so the label keeps the
    // range color of the underlying reading.
    val color = state.getRangeColor(pointValue)
    // Without a clamped value, the text is simply the raw yValue's toString().
    val deviceLeveledValueStr =
        deviceLeveledValue?.let {
            stringResource(deviceLeveledValue.clampedStringResId)
        } ?: pointValue.toString()
    // The row is shifted 20dp left, which mostly cancels the text's 16dp start padding.
    Row(
        modifier = Modifier.fillMaxWidth().offset(x = -20.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = deviceLeveledValueStr,
            modifier = Modifier.padding(
                start = 16.dp,
                end = 2.dp,
            ),
            color = color,
            style = TextStyle(
                fontSize = state.lineChartConfig.fixedSp60,
                fontWeight = FontWeight.W700,
            ),
        )
        // The trend arrow appears only when the point has no clamped value.
        if (deviceLeveledValue == null) {
            // A missing key gives null. A non-String value or an unknown enum name would throw,
            // but runCatching turns that into null instead of crashing.
            val trendType = runCatching {
                (point.extraInfo["TREND_TYPE"] as String?)?.let {
                    TrendType.valueOf(it)
                }
            }.getOrNull()
            // With no trend, or no painter for it, no image is drawn.
            val trendIcon = trendType?.getPainter(lineChartPainters)
            trendIcon?.let {
                // The arrow takes the same tint as the value text so the two match.
                Image(
                    painter = it,
                    contentDescription = null,
                    modifier = Modifier.size(40.dp),
                    colorFilter = ColorFilter.tint(color = color),
                )
            }
        }
    }
}
