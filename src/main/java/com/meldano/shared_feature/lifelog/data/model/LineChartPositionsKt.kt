/*
 * Turns the value-space boundaries of a LineChartPositions into vertical chart coordinates by
 * applying one linear mapping to all ten fields, returning a new instance and leaving the receiver
 * unchanged.
 */
@file:JvmName("LineChartPositionsKt")

package com.meldano.shared_feature.lifelog.data.model

/**
 * Each field becomes chartHeight - (value - yAxisBottom) * yStep, so larger values give smaller y;
 * e.g. chartHeight 300, yStep 2, yAxisBottom 40: value 180 maps to 20, and value 40 maps to 300.
 */
fun LineChartPositions.calculate(chartHeight: Float, yStep: Float, yAxisBottom: Float) =
    LineChartPositions(
        yAxisTopLineY = chartHeight - (this.yAxisTopLineY - yAxisBottom) * yStep,
        yAxisVeryHighBottomLineY = chartHeight - (this.yAxisVeryHighBottomLineY - yAxisBottom) * yStep,
        yAxisHighTopLineY = chartHeight - (this.yAxisHighTopLineY - yAxisBottom) * yStep,
        yAxisHighBottomLineY = chartHeight - (this.yAxisHighBottomLineY - yAxisBottom) * yStep,
        yAxisSafetyTopLineY = chartHeight - (this.yAxisSafetyTopLineY - yAxisBottom) * yStep,
        yAxisSafetyBottomLineY = chartHeight - (this.yAxisSafetyBottomLineY - yAxisBottom) * yStep,
        yAxisLowTopLineY = chartHeight - (this.yAxisLowTopLineY - yAxisBottom) * yStep,
        yAxisLowBottomLineY = chartHeight - (this.yAxisLowBottomLineY - yAxisBottom) * yStep,
        yAxisVeryLowTopLineY = chartHeight - (this.yAxisVeryLowTopLineY - yAxisBottom) * yStep,
        yAxisBottomLineY = chartHeight - (this.yAxisBottomLineY - yAxisBottom) * yStep
    )
