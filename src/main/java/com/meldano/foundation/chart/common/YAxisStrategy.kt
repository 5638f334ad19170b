/*
 * Defines how a chart's y axis picks its range: calculateMinMax derives integer bounds from
 * points, and calculateStep turns those bounds into a step.
 */
package com.meldano.foundation.chart.common

import com.meldano.foundation.chart.common.data.Point

interface  YAxisStrategy {
    val defaultMin: Float
    val visibleMin: Float
    val defaultMax: Float
    var visibleMax: Float
    val valuesStep: Int
    val roundingFactor: Int

    fun calculateMinMax(pointList: List<Point>): Pair<Int, Int>
    fun calculateStep(minMax: Pair<Int, Int>): Int
}
