package com.meldano.shared_feature.lifelog.data.model

/**
 * Band bounds of the glucose line chart (mg/dL), from the target range: each band ends one unit
 * before the next begins, e.g. safety 70..180 and high 181..250. The axis spans 0..600.
 */
data class LineChartRanges(
    val yMaxGoal: Float,
    val yMaxVH: Float,
    val yMaxHG: Float,
    val yMaxHW: Float,
    val yMinSW: Float,
    val yMinLW: Float,
    val yMinLG: Float,
    val yMinMin: Float,
    val yAxisTop: Float = 600f,
    val yAxisBottom: Float = 0f,
) {
    val yAxisVeryHighBottom: Float get() = yMaxGoal
    val yAxisHighTop: Float get() = yMaxVH
    val yAxisHighBottom: Float get() = yMaxHG
    val yAxisSafetyTop: Float get() = yMaxHW
    val yAxisSafetyBottom: Float get() = yMinSW
    val yAxisLowTop: Float get() = yMinLW
    val yAxisLowBottom: Float get() = yMinLG
    val yAxisVeryLowTop: Float get() = yMinMin
}
