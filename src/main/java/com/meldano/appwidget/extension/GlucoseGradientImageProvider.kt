/*
 * Chooses a background shape drawable for a glucose reading by its threshold band. Text that does
 * not parse as an integer, such as "98.5" or an empty string, gets the safety background. Values
 * in the gap between yAxisVeryLowTop and yAxisLowBottom get it too.
 */
package com.meldano.appwidget.extension

import androidx.compose.runtime.Composable
import androidx.glance.ImageProvider
import com.meldano.appwidget.R
import com.meldano.shared_feature.lifelog.data.model.LineChartRanges

@Composable
private fun toGlucoseGradientImageProvider(
    value: Int,
    ranges: LineChartRanges,
): ImageProvider {
    return when {
        // Checks run from very high downward, so a value at or above yAxisVeryHighBottom never
        // reaches the plain high shape.
        value.toFloat() >= ranges.yAxisVeryHighBottom -> ImageProvider(R.drawable.very_high_background_shape)
        value.toFloat() >= ranges.yAxisHighBottom -> ImageProvider(R.drawable.high_background_shape)
        value.toFloat() >= ranges.yAxisSafetyBottom -> ImageProvider(R.drawable.safety_background_shape)
        value.toFloat() >= ranges.yAxisLowBottom -> ImageProvider(R.drawable.low_background_shape)
        value.toFloat() <= ranges.yAxisVeryLowTop -> ImageProvider(R.drawable.very_low_background_shape)
        else -> ImageProvider(R.drawable.safety_background_shape)
    }
}

@Composable
fun String.toGlucoseGradientImageProvider(range: LineChartRanges): ImageProvider {
    return runCatching {
        toGlucoseGradientImageProvider(value = this.toInt(), ranges = range)
    }.getOrDefault(ImageProvider(R.drawable.safety_background_shape))
}
