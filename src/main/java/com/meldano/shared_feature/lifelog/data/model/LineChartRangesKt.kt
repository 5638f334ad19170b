/*
 * Copies every LineChartRanges boundary unchanged into the matching LineChartPositions field, so
 * the result still holds data values that calculate must convert into chart coordinates.
 */
@file:JvmName("LineChartRangesKt")

package com.meldano.shared_feature.lifelog.data.model

fun LineChartRanges.toLinePosition() = LineChartPositions(
    yAxisTopLineY = yAxisTop,
    yAxisVeryHighBottomLineY = yAxisVeryHighBottom,
    yAxisHighTopLineY = yAxisHighTop,
    yAxisHighBottomLineY = yAxisHighBottom,
    yAxisSafetyTopLineY = yAxisSafetyTop,
    yAxisSafetyBottomLineY = yAxisSafetyBottom,
    yAxisLowTopLineY = yAxisLowTop,
    yAxisLowBottomLineY = yAxisLowBottom,
    yAxisVeryLowTopLineY = yAxisVeryLowTop,
    yAxisBottomLineY = yAxisBottom
)
