/*
 * Maps a glucose reading, given as text, to a character image by comparing it with the chart
 * thresholds in LineChartRanges. The public String extensions parse the text and pass the number
 * to private Int versions, returning a neutral image when parsing fails. Type 1 picks one circle
 * per band, while type 2 only separates good from bad.
 */
package com.meldano.appwidget.extension

import androidx.compose.runtime.Composable
import androidx.glance.ImageProvider
import com.meldano.common_ui.R
import com.meldano.shared_feature.lifelog.data.model.LineChartRanges

@Composable
private fun toGlucoseCharacterType1Image(
    value: Int,
    ranges: LineChartRanges,
): ImageProvider {
    // Bands are tested from the top down, so each branch only sees values below every earlier
    // threshold.
    return when {
        value.toFloat() >= ranges.yAxisVeryHighBottom -> ImageProvider(R.drawable.img_120_graphigh40_circle)
        value.toFloat() >= ranges.yAxisHighBottom -> ImageProvider(R.drawable.img_120_graphigh_circle)
        value.toFloat() >= ranges.yAxisSafetyBottom -> ImageProvider(R.drawable.img_120_graphsafety_circle)
        value.toFloat() >= ranges.yAxisLowBottom -> ImageProvider(R.drawable.img_120_graphlow_circle)
        // If yAxisLowBottom were 70 and yAxisVeryLowTop were 54, a value of 60 would match no band
        // and fall through to the else branch's safety circle.
        value.toFloat() <= ranges.yAxisVeryLowTop -> ImageProvider(R.drawable.img_120_graphlow40_circle)
        else -> ImageProvider(R.drawable.img_120_graphsafety_circle)
    }
}

@Composable
private fun toGlucoseCharacterType2Image(
    value: Int,
    ranges: LineChartRanges,
): ImageProvider {
    return when {
        value.toFloat() >= ranges.yAxisVeryHighBottom -> ImageProvider(R.drawable.img_72_bad)
        value.toFloat() >= ranges.yAxisHighBottom -> ImageProvider(R.drawable.img_72_bad)
        value.toFloat() >= ranges.yAxisSafetyBottom -> ImageProvider(R.drawable.img_72_good)
        value.toFloat() >= ranges.yAxisLowBottom -> ImageProvider(R.drawable.img_72_bad)
        value.toFloat() <= ranges.yAxisVeryLowTop -> ImageProvider(R.drawable.img_72_bad)
        else -> ImageProvider(R.drawable.img_72_good)
    }
}

@Composable
fun String.toGlucoseCharacterType1Image(range: LineChartRanges): ImageProvider {
    return runCatching {
        toGlucoseCharacterType1Image(value = this.toInt(), ranges = range)
    }.getOrDefault(ImageProvider(R.drawable.img_120_graphsafety_circle))
}

@Composable
fun String.toGlucoseCharacterType2Image(range: LineChartRanges): ImageProvider {
    return runCatching {
        toGlucoseCharacterType2Image(value = this.toInt(), ranges = range)
    }.getOrDefault(ImageProvider(R.drawable.img_72_good))
}
