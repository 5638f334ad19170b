/*
 * Draws the x-axis decorations for a line chart. It adds a divider line at each midnight and a
 * time label at each whole hour whose hour fits the selected zoom factor. Each timeline point of a
 * visible block is placed with the same block-offset formula the record shapes use. Unlike
 * records, the block range here is not widened beyond the first and last visible index.
 */
package com.meldano.foundation.chart.linechart.shapes

import android.graphics.Paint
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.unit.Dp
import com.meldano.foundation.chart.common.Interaction
import com.meldano.foundation.chart.common.extension.secondsToInstant
import com.meldano.foundation.chart.common.extension.textApply
import com.meldano.foundation.chart.common.extension.toLocalDateTime
import com.meldano.foundation.chart.common.extension.toPx
import com.meldano.foundation.chart.common.shape.LineShape
import com.meldano.foundation.chart.common.shape.LineShapeState
import com.meldano.foundation.chart.common.shape.MultilineTextShape
import com.meldano.foundation.chart.common.shape.MultilineTextShapeState
import com.meldano.foundation.chart.common.shape.Shape
import com.meldano.foundation.chart.linechart.LineChartState

/**
 * A extension function to create shapes related to the timeline to draw a line chart.
 */
internal fun LineChartState.createTimelineShapes(
    interaction: Interaction,
    scaledBlockWidth: Float,
    scaledXStep: Float,
    selectedZoomFactor: Float,
    chartHeight: Dp,
): List<Shape> {
    val shapeList = mutableListOf<Shape>()
    // Labels sit near the bottom edge of the bottom margin: their y is the chart height plus the
    // margin, minus the label margin.
    val axisHeight = size.margin.bottom
    val labelMargin = xAxis.labelMargin.toPx()
    for (blockIndex in interaction.firstIndex..interaction.lastIndex) {
        val block = blockList.getOrNull(blockIndex)
        val blockGap = scaledBlockWidth * (blockIndex - interaction.firstIndex) - interaction.scrollOffset
        block?.timelineList?.forEach { point ->
            val xPosition = point.index * scaledXStep + blockGap
            // The point's xValue is treated as epoch seconds and turned into a local date-time to
            // read the hour and minute.
            val localDateTime = point.xValue.secondsToInstant().toLocalDateTime()
            val hour = localDateTime.hour
            val minute = localDateTime.minute
            // At exactly 00:00 a full-height divider is drawn, blended with Lighten.
            if (hour == 0 && minute == 0) {
                shapeList.add(
                    LineShape(
                        state = LineShapeState(
                            color = lineChartConfig.midnightDividerLineColor,
                            start = Offset(xPosition, 0f),
                            end = Offset(xPosition, chartHeight.toPx()),
                            blendMode = BlendMode.Lighten,
                        ),
                    ),
                )
            }

            // The float remainder is truncated, so any remainder below 1 counts as a match. With a
            // factor of 3, labels appear at 0, 3, 6 and so on. With 1.5, hour 2 gives 0.5, which
            // truncates to 0 and gets a label, while hour 1 gives 1.0 and gets none.
            if ((hour % selectedZoomFactor).toInt() == 0 && minute == 0) {
                shapeList.add(
                    MultilineTextShape(
                        state = MultilineTextShapeState(
                            text = xAxis.valueFormatter.getFormattedValue(point.xValue),
                            position = Offset(
                                x = xPosition,
                                y = chartHeight.toPx() + axisHeight - labelMargin,
                            ),
                            paint = Paint().textApply(
                                textAlign = Paint.Align.CENTER,
                                color = lineChartConfig.valuesColor,
                            ),
                        ),
                    ),
                )
            }
        }
    }
    return shapeList
}
