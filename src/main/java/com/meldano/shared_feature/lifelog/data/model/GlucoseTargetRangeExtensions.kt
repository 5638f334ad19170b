/*
 * Turns the four thresholds of a GlucoseTargetRange (veryHigh, high, low, veryLow) into chart
 * inputs. Two deprecated functions build boundary sets with the same arithmetic: each threshold
 * yields itself plus a neighbour one unit outside the band, and the top value is capped at 600.
 * The third function builds colored bands.
 */
package com.meldano.shared_feature.lifelog.data.model

import com.meldano.common_ui.design_system.theme.DesignSystemColor
import com.meldano.foundation.chart.common.Range
import com.meldano.foundation.chart.old.data.VCRange
import com.meldano.global.data.model.GlucoseTargetRange

/**
 * Worked example: with veryHigh 250, high 180, low 70 and veryLow 54, the boundaries are 251, 250,
 * 181, 180, 70, 69, 54 and 53. If veryHigh is 600 or more, yMaxGoal stays at 600 while yMaxVH
 * keeps the raw veryHigh.
 */
@Deprecated("Scheduled to be deleted after remaining chart refactoring in 2025.")
fun GlucoseTargetRange.toLineChartRanges(): LineChartRanges = LineChartRanges(
    yMaxGoal = (veryHigh + 1f).coerceAtMost(600f),
    yMaxVH = veryHigh.toFloat(),
    yMaxHG = high + 1f,
    yMaxHW = high.toFloat(),
    yMinSW = low.toFloat(),
    yMinLW = low - 1f,
    yMinLG = veryLow.toFloat(),
    yMinMin = veryLow - 1f,
)

/**
 * Five bands from the 600 ceiling down to 0, each starting where the previous one ends, so they
 * cover the axis without gaps; only high to low is flagged isBase.
 */
internal fun GlucoseTargetRange.toRangeList(): List<Range> = listOf(
    Range(
        600,
        veryHigh,
        DesignSystemColor.graphHigh40.color(),
        DesignSystemColor.graphHigh80.color()
    ),
    Range(
        veryHigh,
        high,
        DesignSystemColor.graphHigh.color(),
        DesignSystemColor.graphHigh90.color()
    ),
    Range(
        high,
        low,
        DesignSystemColor.graphSafety10.color(),
        DesignSystemColor.graphSafety90.color(),
        isBase = true
    ),
    Range(
        low,
        veryLow,
        DesignSystemColor.graphLow.color(),
        DesignSystemColor.graphLow.color()
    ),
    Range(
        veryLow,
        0,
        DesignSystemColor.graphLow40.color(),
        DesignSystemColor.graphLow40.color()
    )
)

/**
 * Uses the same eight boundaries as toLineChartRanges, so change both together. It also passes the
 * partitioned top and bottom, which are taken as given (200 and 50 by default) and are not checked
 * against the thresholds.
 */
@Deprecated("Scheduled to be deleted after remaining chart refactoring in 2025.")
fun GlucoseTargetRange.toVCRange(
    yAxisDefaultTop: Float = 200f,
    yAxisDefaultBottom: Float = 50f,
): VCRange = VCRange(
    partitionedChartTopValue = yAxisDefaultTop,
    partitionedChartBottomValue = yAxisDefaultBottom,
    yMaxGoal = (veryHigh + 1f).coerceAtMost(600f),
    yMaxVH = veryHigh.toFloat(),
    yMaxHG = high + 1f,
    yMaxHW = high.toFloat(),
    yMinSW = low.toFloat(),
    yMinLW = low - 1f,
    yMinLG = veryLow.toFloat(),
    yMinMin = veryLow - 1f,
)
