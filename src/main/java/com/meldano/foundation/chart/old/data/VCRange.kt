package com.meldano.foundation.chart.old.data

/**
 * Y bounds of the old glucose line chart (mg/dL). The band bounds come from the target range; the
 * chart sets the axis ([yAxisTop], [yAxisBottom]) and the measurable span ([yAxisVisibleTop],
 * [yAxisVisibleBottom]) while it lays out. The default span shown is
 * [yAxisDefaultBottom]..[yAxisDefaultTop].
 */
class VCRange(
    partitionedChartTopValue: Float = 200f,
    partitionedChartBottomValue: Float = 50f,
    yMaxGoal: Float = 251f,
    yMaxVH: Float = 250f,
    yMaxHG: Float = 181f,
    yMaxHW: Float = 180f,
    yMinSW: Float = 70f,
    yMinLW: Float = 69f,
    yMinLG: Float = 54f,
    yMinMin: Float = 53f,
) {
    val yAxisDefaultTop: Float = partitionedChartTopValue
    val yAxisDefaultBottom: Float = partitionedChartBottomValue

    var yAxisTop: Float = 600f
    var yAxisBottom: Float = 0f
    var yAxisVisibleTop: Float = VCDeviceType.ISENSE.maxValue
    var yAxisVisibleBottom: Float = VCDeviceType.ISENSE.minValue

    val yAxisVeryHighBottom: Float = yMaxGoal
    val yAxisHighTop: Float = yMaxVH
    val yAxisHighBottom: Float = yMaxHG
    val yAxisSafetyTop: Float = yMaxHW
    val yAxisSafetyBottom: Float = yMinSW
    val yAxisLowTop: Float = yMinLW
    val yAxisLowBottom: Float = yMinLG
    val yAxisVeryLowTop: Float = yMinMin
}
