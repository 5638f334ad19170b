/*
 * Picks a theme color for a glucose reading using the same top-down threshold bands as the widget
 * images. The public String version parses the text. When parsing fails, it matches the high or
 * low tooltip labels, and any other text gets the safety color.
 */
package com.meldano.appwidget.extension

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.glance.LocalContext
import androidx.glance.unit.ColorProvider
import com.meldano.appwidget.theme.AWTheme
import com.meldano.common_ui.R
import com.meldano.shared_feature.lifelog.data.model.LineChartRanges

@Composable
private fun toGlucoseColor(
    value: Int,
    ranges: LineChartRanges,
): ColorProvider {
    return when {
        value.toFloat() >= ranges.yAxisVeryHighBottom -> AWTheme.colors.graphHigh40
        value.toFloat() >= ranges.yAxisHighBottom -> AWTheme.colors.graphHigh
        value.toFloat() >= ranges.yAxisSafetyBottom -> AWTheme.colors.graphSafety10
        value.toFloat() >= ranges.yAxisLowBottom -> AWTheme.colors.graphLow
        // Values between yAxisVeryLowTop and yAxisLowBottom reach the else branch and draw
        // transparent, unlike the image mappers, which fall back to safety.
        value.toFloat() <= ranges.yAxisVeryLowTop -> AWTheme.colors.graphLow40
        else -> ColorProvider(color = Color.Transparent)
    }
}

@Composable
fun String.toGlucoseColor(range: LineChartRanges): ColorProvider {
    val resources = LocalContext.current.resources
    return runCatching {
        toGlucoseColor(value = this.toInt(), ranges = range)
    }.getOrElse {
        // Non-numeric values may be the "high"/"low" tooltip labels
        when (this) {
            resources.getString(R.string.tooltip_high) -> AWTheme.colors.graphHigh40
            resources.getString(R.string.tooltip_low) -> AWTheme.colors.graphLow40
            else -> AWTheme.colors.graphSafety10
        }
    }
}
