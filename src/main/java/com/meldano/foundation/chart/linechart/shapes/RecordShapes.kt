/*
 * Builds the shapes for each record in a line chart and updates the selection state in
 * `interaction` for the selected record. It walks the visible blocks plus one extra block on each
 * side. For each block it first places the block's points on screen, then draws its records: a
 * vertical line, an icon with an optional selection highlight, and a y-value dot. `pointList` and
 * the last drawn line and icon x positions are shared across blocks. This lets crowded lines and
 * icons be thinned across block edges, and lets a selected record look up points from blocks
 * already visited.
 */
package com.meldano.foundation.chart.linechart.shapes

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.meldano.foundation.chart.common.Interaction
import com.meldano.foundation.chart.common.data.Point
import com.meldano.foundation.chart.common.data.Record
import com.meldano.foundation.chart.common.extension.toDp
import com.meldano.foundation.chart.common.extension.toPx
import com.meldano.foundation.chart.common.shape.CircleShape
import com.meldano.foundation.chart.common.shape.CircleShapeState
import com.meldano.foundation.chart.common.shape.LineShape
import com.meldano.foundation.chart.common.shape.LineShapeState
import com.meldano.foundation.chart.common.shape.RoundRectShape
import com.meldano.foundation.chart.common.shape.RoundRectShapeState
import com.meldano.foundation.chart.common.shape.Shape
import com.meldano.foundation.chart.common.shape.VectorImageShape
import com.meldano.foundation.chart.common.shape.VectorImageShapeState
import com.meldano.foundation.chart.linechart.LineChartState
import com.meldano.foundation.chart.linechart.closestValue
import com.meldano.foundation.chart.linechart.toYAxisPosition
import kotlin.math.abs

/**
 * A extension function to create shapes related to [Record] to draw a line chart.
 */
@Suppress("LongMethod", "CyclomaticComplexMethod")
internal fun LineChartState.createRecordShapes(
    interaction: Interaction,
    scaledBlockWidth: Float,
    scaledXStep: Float,
    chartHeight: Dp,
    yStep: Float,
): List<Shape> {
    val shapeList = mutableListOf<Shape>()
    // Holds every point placed so far, from the current block and earlier ones. Each block's
    // points are added before its records, so a selected record can search them.
    val pointList = mutableListOf<Point>()
    val recordHalfHeight = lineChartConfig.recordHeight / 2f
    val recordIconSize = lineChartConfig.recordIconSize
    val recordIconHalfSize = recordIconSize / 2f
    // Minimum horizontal distances in pixels, from the last drawn icon or line, that a new
    // unselected icon or line needs in order to be drawn.
    val minIconGap = 32.dp.toPx()
    val minishLineGap = 2.dp.toPx()
    // X positions of the last icon and line drawn as unselected. They stay null until the first
    // one and are not reset between blocks.
    var lastRecordIconXPosition: Float? = null
    var lastRecordLineXPosition: Float? = null
    // Widens the visible range by one block on each side and clamps it to the list. For example,
    // firstIndex 3, lastIndex 5 and blockList.lastIndex 5 give 2..5.
    for (blockIndex in (interaction.firstIndex - 1).coerceAtLeast(0)..(interaction.lastIndex + 1).coerceAtMost(blockList.lastIndex)) {
        val block = blockList.getOrNull(blockIndex)
        // Left x of this block in viewport pixels. For example, width 300, blockIndex 2,
        // firstIndex 3 and scrollOffset 40 give 300 * -1 - 40 = -340.
        val blockGap = scaledBlockWidth * (blockIndex - interaction.firstIndex) - interaction.scrollOffset

        block?.pointList?.forEach { point ->
            val position = Offset(
                x = point.index * scaledXStep + blockGap,
                y = toYAxisPosition(
                    height = chartHeight,
                    yStep = yStep,
                    yValue = point.yValue,
                ),
            )
            // Stores the screen position on the point itself. The closest-point offset below reads
            // it later.
            point.offset = position
            pointList.add(point)
        }

        block?.recordList?.forEach { record ->
            val xPosition = record.index * scaledXStep + blockGap
            val iconYPosition = chartHeight.toPx() + 16.dp.toPx()
            val isSelected = interaction.selectedRecord.value == record

            // Compares against the last line actually drawn, not the previous record. With a 2px
            // gap, lines at 100 then 101 skip the second, and a third at 102.5 is measured from
            // 100, so it is drawn.
            val isShowVerticalLine = lastRecordLineXPosition == null || (abs(xPosition - lastRecordLineXPosition) >= minishLineGap)
            // Only lines drawn as unselected move the reference. A line drawn only because its
            // record is selected leaves it unchanged.
            if (isShowVerticalLine && record.isShowUnselectedLine) {
                lastRecordLineXPosition = xPosition
            }
            // A selected record always gets its line, in the selected colour, even if it would
            // otherwise be thinned out.
            if ((isShowVerticalLine && record.isShowUnselectedLine) || isSelected) {
                shapeList.add(
                    LineShape(
                        state = LineShapeState(
                            color = if (isSelected) {
                                lineChartConfig.selectedLineColor
                            } else {
                                lineChartConfig.dividerLineColor
                            },
                            start = Offset(xPosition, 0f),
                            end = Offset(xPosition, chartHeight.toPx()),
                        ),
                    ),
                )
            }

            // Same thinning as for lines, but with the larger icon gap.
            val isShowIcon = (lastRecordIconXPosition == null) || (abs(xPosition - lastRecordIconXPosition) >= minIconGap)
            if (isShowIcon && record.isShowIcon) {
                lastRecordIconXPosition = xPosition
            }

            // Both `icon` and `selectedIcon` must be non-null, or nothing is drawn for this
            // record, not even the selection highlight.
            if (((isShowIcon) || isSelected) && record.isShowIcon) {
                val icon = record.icon
                val selectedIcon = record.selectedIcon
                if (icon != null && selectedIcon != null) {
                    if (isSelected) {
                        val sectionTime = record.sectionTime
                        if (sectionTime != null) {
                            // Converts the seconds since the block start into whole minutes and
                            // uses that as an x index. For example, `sectionTime` = start + 1800
                            // gives 30, so the pill runs from the record's x to 30 * scaledXStep +
                            // blockGap. It is padded by recordHalfHeight on both ends.
                            val timeline = ((sectionTime.toLong() - block!!.startEndRange.start.epochSecond) / 60)
                            val timelineXPosition = timeline * scaledXStep + blockGap
                            shapeList.add(
                                RoundRectShape(
                                    state = RoundRectShapeState(
                                        color = lineChartConfig.selectedRecordCircleColor,
                                        topLeft = Offset(
                                            x = xPosition - recordHalfHeight,
                                            y = iconYPosition - recordHalfHeight,
                                        ),
                                        bottomRight = Offset(
                                            x = timelineXPosition + recordHalfHeight,
                                            y = iconYPosition + recordHalfHeight,
                                        ),
                                        cornerRadius = lineChartConfig.recordCircleRadius,
                                    ),
                                ),
                            )
                        } else {
                            // Without a `sectionTime`, the selection highlight is a single circle
                            // behind the icon.
                            shapeList.add(
                                CircleShape(
                                    state = CircleShapeState(
                                        color = lineChartConfig.selectedRecordCircleColor,
                                        radius = lineChartConfig.recordCircleRadius,
                                        center = Offset(xPosition, iconYPosition),
                                    ),
                                ),
                            )
                        }
                    }
                    // Clicking the icon stores this record as selected. The next shape build then
                    // draws it with the selected styling.
                    shapeList.add(
                        VectorImageShape(
                            state = VectorImageShapeState(
                                vectorPainter = if (isSelected) selectedIcon else icon,
                                center = Offset(xPosition, iconYPosition),
                                tintColor = if (isSelected) lineChartConfig.selectedRecordIconColor else null,
                                width = recordIconSize,
                                height = recordIconSize,
                                onClick = {
                                    interaction.selectedRecord.value = record
                                },
                            ),
                        ),
                    )
                }
            }
            // Marks the record's own y value on the chart, independent of the icon and line
            // settings.
            if (record.isShowYValue) {
                shapeList.add(
                    CircleShape(
                        state = CircleShapeState(
                            color = lineChartConfig.unselectedRecordYValueColor,
                            radius = lineChartConfig.yValueCircleRadius,
                            center = Offset(
                                x = xPosition,
                                y = toYAxisPosition(
                                    height = chartHeight,
                                    yStep = yStep,
                                    yValue = record.yValue,
                                ),
                            ),
                        ),
                    ),
                )
            }

            if (isSelected) {
                // Only points whose xValue is not past the record's xValue are candidates. Because
                // `pointList` only holds blocks visited so far, points in later blocks are never
                // considered.
                val closestPoint = if (record.isFollowClosestPoint) {
                    val points = pointList.filter { point ->
                        point.xValue <= record.xValue
                    }
                    points.closestValue(xPosition)
                } else {
                    null
                }
                interaction.selectedPoint.value = closestPoint as? Point
                // The tooltip sits at the record's x and at the top margin, regardless of whether
                // a closest point is found.
                interaction.tooltipOffset.value = Offset(xPosition, size.topMargin.toPx())

                if (closestPoint != null) {
                    // Adds the top margin to the point's chart-space y, so it shares a coordinate
                    // space with the tooltip offset.
                    interaction.closestPointOffset.value = Offset(xPosition, closestPoint.offset.y + size.topMargin.toPx())
                    shapeList.addAll(
                        elements = createClosestPointShapes(
                            interaction = interaction,
                            targetData = record,
                            targetOffset = Offset(xPosition, 0f),
                            closestPoint = closestPoint,
                        ),
                    )
                } else {
                    // Clears both values so a previous selection's point and marker are not left
                    // behind.
                    interaction.selectedPoint.value = null
                    interaction.closestPointOffset.value = null
                }
            }
        }
    }
    return shapeList
}
