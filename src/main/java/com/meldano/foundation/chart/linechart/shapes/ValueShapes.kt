/*
 * Draws the value gridlines of the y axis, each with a text label in the right margin, and then
 * one or two horizontal divider lines. The y axis gives the range, the step and the formatter, and
 * toYAxisPosition maps each value into the chart height.
 */
package com.meldano.foundation.chart.linechart.shapes

import android.graphics.Paint

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Dp

import com.meldano.foundation.chart.common.extension.fontScale
import com.meldano.foundation.chart.common.extension.textApply
import com.meldano.foundation.chart.common.extension.toPx
import com.meldano.foundation.chart.common.shape.LineShape
import com.meldano.foundation.chart.common.shape.LineShapeState
import com.meldano.foundation.chart.common.shape.Shape
import com.meldano.foundation.chart.common.shape.TextShape
import com.meldano.foundation.chart.common.shape.TextShapeState
import com.meldano.foundation.chart.linechart.LineChartState
import com.meldano.foundation.chart.linechart.toYAxisPosition

fun LineChartState.createValueShapes(
    chartHeight: Dp,
    yStep: Float
): List<Shape> {
    val shapes = mutableListOf<Shape>()

    val widthPx = size.width.toPx()
    val margin = size.margin

    yAxis.let {
        // The label margin is divided by fontScale, so this offset is in pixels with the font
        // scaling taken out.
        val labelMargin = it.labelMargin.toPx() / fontScale
        // The minimum is truncated to an Int, so a minimum of 49.9 also keeps the line for value
        // 49.
        val min = it.min.toInt()
        val max = it.max
        val step = it.valuesStep

        // Values start at 0 and go up by valuesStep up to max truncated to an Int. valuesStep must
        // be positive, or step throws. For example, max 250 with step 100 gives 0, 100 and 200,
        // and a minimum of 50 then drops 0.
        for (value in (0..max.toInt() step step).toList()) {
            if (value >= min) {
                val yOffset = toYAxisPosition(chartHeight, yStep, value)

                val valueLine = LineShapeState(
                    color = lineChartConfig.valuesLineColor,
                    start = Offset(margin.left, margin.top + yOffset),
                    end = Offset(widthPx - margin.right, margin.top + yOffset)
                )
                shapes.add(LineShape(valueLine))
                // The label sits to the right of the plot area, inset by labelMargin both
                // horizontally and below its gridline, and is left aligned.
                val text = TextShapeState(
                    text = it.valueFormatter.getFormattedValue(value.toLong()),
                    position = Offset(
                        widthPx - margin.right + labelMargin,
                        margin.top + labelMargin + yOffset
                    ),
                    paint = Paint().textApply(
                        textAlign = Paint.Align.LEFT,
                        color = lineChartConfig.valuesColor
                    )
                )
                shapes.add(TextShape(text))
            }
        }
    }
    // This divider is always drawn, at the bottom of the record band that lies recordHeight below
    // the chart.
    val unit = LineShapeState(
        color = lineChartConfig.dividerLineColor,
        start = Offset(margin.left, margin.top + chartHeight.toPx() + lineChartConfig.recordHeight),
        end = Offset(
            widthPx - margin.right,
            margin.top + chartHeight.toPx() + lineChartConfig.recordHeight
        )
    )
    shapes.add(LineShape(unit))

    // The extra line at the chart's bottom edge is added only when the minimum is above zero and
    // the step is at least 100.
    if (yAxis.min.toInt() > 0 && (yAxis.valuesStep >= 100)) {
        val unitLine = LineShapeState(
            color = lineChartConfig.dividerLineColor,
            start = Offset(margin.left, margin.top + chartHeight.toPx()),
            end = Offset(
                widthPx - margin.right,
                margin.top + chartHeight.toPx()
            )
        )
        shapes.add(LineShape(unitLine))
    }


    return shapes
}
