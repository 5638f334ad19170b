/*
 * Converts each of the ten band edges from data units to drawing y-coordinates, returning a new
 * VCLinePosition and leaving the receiver's values unchanged.
 */
@file:JvmName("VCLinePositionKt")

package com.meldano.foundation.chart.old.data

/**
 * Each value v becomes chartHeight - (v - yAxisBottom) * yStep, so larger data values get smaller
 * y and are drawn higher. For example, with chartHeight 300, yStep 2, yAxisBottom 50 and v 100,
 * the result is 300 - 100 = 200, and a value equal to yAxisBottom lands at chartHeight.
 */
fun VCLinePosition.calculate(chartHeight: Float, yStep: Float, yAxisBottom: Float) = VCLinePosition(
    // 매우 높음
    yAxisTopLineY = chartHeight - ((yAxisTopLineY - yAxisBottom) * yStep),

    // 높음
    yAxisVeryHighBottomLineY = chartHeight - ((yAxisVeryHighBottomLineY - yAxisBottom) * yStep),
    yAxisHighTopLineY = chartHeight - ((yAxisHighTopLineY - yAxisBottom) * yStep),

    // 안정
    yAxisHighBottomLineY = chartHeight - ((yAxisHighBottomLineY - yAxisBottom) * yStep),
    yAxisSafetyTopLineY = chartHeight - ((yAxisSafetyTopLineY - yAxisBottom) * yStep),

    // 낮음
    yAxisSafetyBottomLineY = chartHeight - ((yAxisSafetyBottomLineY - yAxisBottom) * yStep),
    yAxisLowTopLineY = chartHeight - ((yAxisLowTopLineY - yAxisBottom) * yStep),

    // 매우 낮음
    yAxisLowBottomLineY = chartHeight - ((yAxisLowBottomLineY - yAxisBottom) * yStep),
    yAxisVeryLowTopLineY = chartHeight - ((yAxisVeryLowTopLineY - yAxisBottom) * yStep),
    yAxisBottomLineY = chartHeight - ((yAxisBottomLineY - yAxisBottom) * yStep),
)
