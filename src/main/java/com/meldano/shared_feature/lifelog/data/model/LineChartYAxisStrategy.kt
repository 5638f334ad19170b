/*
 * Computes the Y-axis range and tick step for the line chart from the plotted points, the record
 * bounds and the device maximum. calculateMinMax starts the axis at zero or defaultMin, raises the
 * top to at least recordMax, rounds it up and clamps it between defaultMax and the original cap.
 * It writes the result back into visibleMax.
 */
package com.meldano.shared_feature.lifelog.data.model

import com.meldano.foundation.chart.common.YAxisStrategy
import com.meldano.foundation.chart.common.data.Point

class LineChartYAxisStrategy(
    override val defaultMin: Float = 50f,
    override val defaultMax: Float = 200f,
    override val visibleMin: Float = 40f,
    override var visibleMax: Float = 500f,
    override val roundingFactor: Int = 50,
    override val valuesStep: Int = 50,
    val recordMin: Float?,
    val recordMax: Float?,
    val deviceMax: Float?
) : YAxisStrategy {
    /**
     * This is captured at construction, so every call clamps to the constructor's value even after
     * visibleMax has been overwritten.
     */
    private val visibleMaxCap = visibleMax

    override fun calculateMinMax(pointList: List<Point>): Pair<Int, Int> {
        val defaultMin = defaultMin.toInt()
        // Anything below the default minimum starts the axis at zero
        val minPointY = minOf(
            pointList.minOfOrNull { it.yValue } ?: defaultMin,
            recordMin?.toInt() ?: defaultMin
        ).let {
            when {
                // Minimums above the default still start at defaultMin. For example, a lowest
                // value of 70 gives 50, a lowest value of 45 gives 0, and an empty list with no
                // recordMin gives 50.
                it > defaultMin -> defaultMin
                it < defaultMin -> 0
                else -> it
            }
        }

        val defaultMax = defaultMax.toInt()
        // The highest data point is first capped by deviceMax. recordMax, itself capped at
        // visibleMaxCap, can then raise it.
        val maxPointY = (minOf(
                pointList.maxOfOrNull { it.yValue } ?: defaultMax,
                deviceMax?.toInt() ?: defaultMax
            )).let {
                maxOf(it, minOf(recordMax?.toInt() ?: defaultMax, visibleMaxCap.toInt()))
            }.let {
                // Round up to the next multiple of roundingFactor
                when {
                    // Integer division: 230 gives (4+1)×50 = 250.
                    it % roundingFactor != 0 -> ((it / roundingFactor) + 1) * roundingFactor
                    else -> it
                }
            }.let {
                when {
                    // Example: a top of 120 rounds to 150 and is raised to 200; a top of 530
                    // rounds to 550 and is capped at 500.
                    it < defaultMax -> defaultMax
                    it > visibleMaxCap -> visibleMaxCap.toInt()
                    else -> it
                }
            }

        // This exposes the current axis maximum; later calls still clamp to the original cap.
        visibleMax = maxPointY.toFloat()

        return minPointY to maxPointY
    }

    override fun calculateStep(
        minMax: Pair<Int, Int>
    ) = if(minMax.second >= 500f) 100 else valuesStep
}
