/*
 * Builds the shapes for the touch tooltip of the line chart and, as a side effect, writes the
 * current selection into the shared Interaction state. The touch x comes from an active tap or
 * long press. It is matched against the points and records of the visible blocks, whose on-screen
 * offsets are recomputed here. The nearest entry decides the closest point and the record, and a
 * vertical line is drawn at that entry's x. A record icon and the closest-point shapes are added
 * where they apply. A tap commits the record to selectedRecord, and from then on this function
 * returns an empty list while that field stays set.
 */
package com.meldano.foundation.chart.linechart.shapes

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

import com.meldano.foundation.chart.common.Interaction
import com.meldano.foundation.chart.common.data.Data
import com.meldano.foundation.chart.common.data.Point
import com.meldano.foundation.chart.common.data.Record
import com.meldano.foundation.chart.common.extension.secondsToInstant
import com.meldano.foundation.chart.common.extension.toDp
import com.meldano.foundation.chart.common.extension.toPx
import com.meldano.foundation.chart.common.shape.CircleShape
import com.meldano.foundation.chart.common.shape.CircleShapeState
import com.meldano.foundation.chart.common.shape.LineShape
import com.meldano.foundation.chart.common.shape.LineShapeState
import com.meldano.foundation.chart.common.shape.Shape
import com.meldano.foundation.chart.common.shape.VectorImageShape
import com.meldano.foundation.chart.common.shape.VectorImageShapeState
import com.meldano.foundation.chart.linechart.LineChartState
import com.meldano.foundation.chart.linechart.closestValue
import com.meldano.foundation.chart.linechart.equalMinute
import com.meldano.foundation.chart.linechart.toYAxisPosition

fun LineChartState.createTooltipShapes(
    interaction: Interaction,
    scaledBlockWidth: Float,
    scaledXStep: Float,
    chartHeight: Dp,
    yStep: Float
): List<Shape> {
    val shapes = mutableListOf<Shape>()
    val widthPx = size.width.toPx()

    // A tap takes priority over a long press. A long press adds the accumulated drag to its start
    // x, so the tooltip follows the finger. If neither gesture is active the result is null and no
    // shapes are built.
    val tooltipX = interaction.isTabActive.value.takeIf { it }?.let {
        interaction.tabOffset.value.x
    } ?: interaction.isLongPressActive.value.takeIf { it }?.let {
        interaction.longPressOffset.value.x + interaction.accDragAmount.value
    }

    // Once a record has been committed as selected, the tooltip is not rebuilt from the gesture.
    tooltipX?.takeIf { interaction.selectedRecord.value == null }
        ?.let { offset ->
            val points = mutableListOf<Data>()
            val recordPointers = mutableListOf<Data>()
            // Only entries whose x lies between the left and right margins can be picked, so
            // off-screen data in partly visible blocks is ignored.
            val range = size.margin.left..widthPx - size.margin.right
            val startY = lineChartConfig.recordHeight / 2

            for (blockIndex in interaction.firstIndex..interaction.lastIndex) {
                val block = blockList.getOrNull(blockIndex)
                // For example, with firstIndex 3, blockIndex 5, a block width of 200 and
                // scrollOffset 50, blockX is 350. A point with index 4 and an x step of 10 then
                // lands at x 390.
                val blockX =
                    (blockIndex - interaction.firstIndex) * scaledBlockWidth - interaction.scrollOffset

                block?.pointList?.forEach { point ->
                    val x = blockX + point.index * scaledXStep
                    val y = toYAxisPosition(chartHeight, yStep, point.yValue)
                    if (x in range) {
                        // The offset is stored on the data object itself, and later steps read it
                        // through closestX and it.offset.
                        point.offset = Offset(x, y)
                        points.add(point)
                        recordPointers.add(point)
                    }
                }

                // Records are placed 16dp below the chart area
                block?.recordList?.forEach { record ->
                    val x = blockX + record.index * scaledXStep
                    // This y has no top margin added, and it is not read again in this function.
                    val y = chartHeight.toPx() + 16.dp.toPx()
                    if (x in range) {
                        record.offset = Offset(x, y)
                        recordPointers.add(record)
                    }
                }

            }

            // The touch x is clamped to the plot area. With a left margin of 40, a tap at x 30
            // searches from x 40.
            val x = offset.coerceIn(
                size.margin.left,
                widthPx - size.margin.right
            )

            val closestRecordPointer = recordPointers.closestValue(x)
            if (closestRecordPointer != null) {
                val closestPoint = when (closestRecordPointer) {
                    is Record -> {
                        // A record that follows the closest point only pairs with points at or
                        // before its own time. A record that does not follow gets no point.
                        if (closestRecordPointer.isFollowClosestPoint) {
                            points.filter {
                                it.xValue <= closestRecordPointer.xValue
                            }.closestValue(x)
                        } else null
                    }

                    else -> points.closestValue(x)
                }
                val selectedRecord = when (closestRecordPointer) {
                    is Point -> {
                        // When a point wins, a record is attached only if its time falls in the
                        // same minute as the point's time, by equalMinute on epoch seconds.
                        val selectedInstant = closestRecordPointer.xValue.secondsToInstant().epochSecond
                        recordPointers.find { pointer ->
                            pointer is Record && equalMinute(
                                selectedInstant,
                                pointer.xValue.secondsToInstant().epochSecond
                            )
                        }
                    }

                    else -> closestRecordPointer
                }

                // The tooltip snaps to the winning entry's x, not to the raw touch x, so the line
                // always sits on a point or a record.
                val closestX = closestRecordPointer.offset.x

                if (closestPoint != null || selectedRecord != null) {
                    // Selection state is left untouched while the list is scrolling, but the
                    // shapes below are still built.
                    if (!interaction.scrollState.isScrollInProgress) {
                        interaction.selectedPoint.value = closestPoint as? Point
                        if (selectedRecord is Record && !selectedRecord.isFollowClosestPoint) {
                            interaction.selectedPoint.value = null
                        }
                        interaction.tooltipRecord.value = selectedRecord as? Record
                        interaction.tooltipOffset.value = Offset(closestX, size.margin.top)

                        // Only a plain tap commits the record. That makes the check at the top
                        // skip later calls until selectedRecord is cleared.
                        if (interaction.isTabActive.value && !interaction.isLongPressActive.value) {
                            interaction.selectedRecord.value = selectedRecord as? Record
                        }
                    }
                }

                // The vertical marker spans the chart height, starting at the top margin.
                val tooltip = LineShapeState(
                    color = lineChartConfig.selectedLineColor,
                    start = Offset(closestX, size.margin.top),
                    end = Offset(closestX, chartHeight.toPx() + size.margin.top)
                )
                shapes.add(LineShape(tooltip))

                if (selectedRecord is Record) {
                    // The circle and icon are centred halfway down the record band below the
                    // chart, because startY is half of recordHeight. Nothing is drawn for a record
                    // without a selectedIcon.
                    selectedRecord.selectedIcon?.let {
                        shapes.add(
                            CircleShape(
                                CircleShapeState(
                                    color = lineChartConfig.selectedRecordCircleColor,
                                    radius = lineChartConfig.recordCircleRadius,
                                    center = Offset(
                                        closestX,
                                        chartHeight.toPx() + size.margin.top + startY
                                    )
                                )
                            )
                        )
                        shapes.add(
                            VectorImageShape(
                                VectorImageShapeState(
                                    vectorPainter = it,
                                    center = Offset(
                                        closestX,
                                        chartHeight.toPx() + size.margin.top + startY
                                    ),
                                    width = lineChartConfig.recordIconSize,
                                    height = lineChartConfig.recordIconSize,
                                    tintColor = lineChartConfig.selectedRecordIconColor
                                )
                            )
                        )
                    }
                }

                closestPoint?.let {
                    if (selectedRecord !is Record || selectedRecord.isFollowClosestPoint) {
                        // The point's y comes from toYAxisPosition without a top margin, so the
                        // top margin is added here. The x is closestX, which is the record's x
                        // when a record won.
                        interaction.closestPointOffset.value = Offset(
                            closestX,
                            it.offset.y + size.topMargin.toPx()
                        )
                        shapes.addAll(
                            createClosestPointShapes(
                                interaction,
                                closestRecordPointer,
                                Offset(closestX, size.margin.top),
                                it
                            )
                        )
                    } else {
                        // These two clears run even while scrolling, unlike the updates guarded
                        // above.
                        interaction.selectedPoint.value = null
                        interaction.closestPointOffset.value = null
                    }
                } ?: run {
                    interaction.selectedPoint.value = null
                    interaction.closestPointOffset.value = null
                }
            }
        }

    // The list is empty when there is no gesture, when a record is already selected, or when no
    // visible entry lies in range.
    return shapes
}
