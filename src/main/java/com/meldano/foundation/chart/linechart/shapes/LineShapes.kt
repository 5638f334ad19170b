package com.meldano.foundation.chart.linechart.shapes

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import com.meldano.foundation.chart.common.Interaction
import com.meldano.foundation.chart.common.Position
import com.meldano.foundation.chart.common.data.Point
import com.meldano.foundation.chart.common.extension.toDp
import com.meldano.foundation.chart.common.extension.toPx
import com.meldano.foundation.chart.common.shape.PathShape
import com.meldano.foundation.chart.common.shape.PathShapeState
import com.meldano.foundation.chart.common.shape.PointsShape
import com.meldano.foundation.chart.common.shape.PointsShapeState
import com.meldano.foundation.chart.common.shape.Shape
import com.meldano.foundation.chart.linechart.LineChartState
import com.meldano.foundation.chart.linechart.toYAxisPosition
import kotlin.math.abs

/**
 * Creates a list of shapes representing line areas and points in the line chart.
 *
 * @param interaction The current interaction state which may include scroll offsets and index ranges.
 * @param scaledBlockWidth The width of each block scaled according to the current zoom level.
 * @param scaledXStep The horizontal spacing between data points, adjusted for zoom level.
 * @param chartHeight The total height of the chart.
 * @param yStep The vertical scale step used to convert data values to graph positions.
 * @param positionList The list of positions used for placing line areas.
 * @param lineShaderBrush The shader brush used to color the main line of the chart.
 * @param areaShaderBrush The shader brush used to color the area under the line.
 *
 * @return A list of [Shape] objects representing the line areas and points of the chart.
 */
internal fun LineChartState.createLineShapes(
    interaction: Interaction,
    scaledBlockWidth: Float,
    scaledXStep: Float,
    chartHeight: Dp,
    yStep: Float,
    positionList: List<Position>,
    lineShaderBrush: ShaderBrush,
    areaShaderBrush: ShaderBrush
): List<Shape> {
    val shapes = mutableListOf<Shape>()
    // This list gathers every visible point in block order and then index order. The path code
    // below relies on that order running left to right.
    val pointList = mutableListOf<Point>()

    // Iterate over the range of blocks based on the current interaction state
    for (blockIndex in interaction.firstIndex..interaction.lastIndex) {
        // An index with no block is skipped instead of throwing. The offsets of later blocks still
        // count it, because the offset is computed from the index.
        val block = blockList.getOrNull(blockIndex)
        // For example, with firstIndex 2, blockIndex 4, a block width of 300 and a scroll of 50,
        // the offset is 2 * 300 - 50 = 550.
        val blockOffset = (blockIndex - interaction.firstIndex) * scaledBlockWidth - interaction.scrollOffset

        // Each point's offset is changed in place, and other code reads these offsets later. For
        // example, index 3 with an xStep of 40 gives x = 120 + 550 = 670.
        block?.pointList?.forEach { point ->
            // Update the offset for each point based on its position in the block
            point.offset = Offset(
                x = (point.index * scaledXStep) + blockOffset,
                y = toYAxisPosition(chartHeight, yStep, point.yValue)
            )
            pointList.add(point)
        }
    }

    when {
        // If there are two or more points, create a path for the line chart
        pointList.size > 1 -> {
            // The line breaks wherever there is a gap, but the fill runs unbroken through every
            // point. The clip path collects the gap rectangles that are later cut out of the fill.
            val linePath = Path()
            val fillPath = Path()
            val clipPath = Path()
            var previousPoint: Point? = null

            for (point in pointList) {
                val x = point.offset.x
                val y = point.offset.y

                when {
                    previousPoint == null -> {
                        // Set initial moment for main path and fill path
                        linePath.moveTo(x, y)
                        fillPath.moveTo(x, y)
                    }

                    else -> {
                        // Check if the points are too far apart to be connected
                        when {
                            // If the points are too far apart, move to the new point
                            abs(point.xValue - previousPoint.xValue) > interval -> {
                                // The gap is measured in xValue units, not pixels. When the gap
                                // exceeds interval, the pen lifts so no segment is drawn across
                                // it.
                                linePath.moveTo(x, y)

                                // This rectangle spans the gap at the full chart height, from y =
                                // 0 to chartHeight, so the fill drawn under the gap can be
                                // removed.
                                clipPath.addRect(
                                    rect = Rect(
                                        topLeft = Offset(x = previousPoint.offset.x, y = 0f),
                                        bottomRight = Offset(x = point.offset.x, y = chartHeight.toPx())
                                    )
                                )
                            }
                            // If the points are close enough, draw a line to the new point
                            else -> {
                                linePath.lineTo(x, y)
                            }
                        }

                        // The fill keeps joining points even across gaps. The fill under a gap is
                        // removed by the ClipOp.Difference clip applied to the area shape.
                        fillPath.lineTo(x, y)
                    }
                }

                // Update the reference to the previous point
                previousPoint = point
            }

            // Neither of these can be null here, because this branch needs at least two points.
            val firstPoint = pointList.firstOrNull()
            val lastPoint = pointList.lastOrNull()
            val basePosition = positionList.firstOrNull { it.isBase }

            when {
                firstPoint == null || lastPoint == null -> {
                    // No line area
                }
                // If there are no positions or no base position, skip adding the line area
                positionList.isEmpty() || basePosition == null -> {
                    // No line area
                }
                // If the line area is not enabled, skip adding it
                !lineChartConfig.isLineAreaEnabled -> {
                    // No line area
                }
                else -> {
                    // This adds subpaths from the first point down to the base bottom, across, and
                    // back up to the last point, plus a segment along the base top. Open subpaths
                    // are closed automatically when filled.
                    fillPath.apply {
                        moveTo(x = firstPoint.offset.x, y = firstPoint.offset.y)
                        lineTo(x = firstPoint.offset.x, y = basePosition.bottom)
                        lineTo(x = lastPoint.offset.x, y = basePosition.bottom)
                        lineTo(x = lastPoint.offset.x, y = lastPoint.offset.y)
                        moveTo(x = lastPoint.offset.x, y = basePosition.top)
                        lineTo(x = firstPoint.offset.x, y = basePosition.top)
                        // With EvenOdd, regions covered by an even number of subpaths are left
                        // unfilled, so overlapping subpaths cancel each other out.
                        fillType = PathFillType.EvenOdd
                    }

                    // If there are positions, create an area shape
                    shapes.add(
                        PathShape(
                            state = PathShapeState(
                                path = fillPath,
                                brush = areaShaderBrush,
                                style = Fill,
                                canvasSize = DpSize(scaledBlockWidth.toDp(), chartHeight),
                                clipPath = clipPath,
                                clipOp = ClipOp.Difference
                            )
                        )
                    )
                }
            }

            // Create the line shape for the chart
            shapes.add(
                PathShape(
                    state = PathShapeState(
                        path = linePath,
                        brush = lineShaderBrush,
                        strokeWidth = lineChartConfig.lineStrokeWidth,
                        canvasSize = DpSize(scaledBlockWidth.toDp(), chartHeight)
                    )
                )
            )
        }
        // If there is only one point, create a point shape
        pointList.size == 1 -> {
            // A path needs two points to draw a segment, so a single point is drawn as a dot using
            // the line stroke width.
            shapes.add(
                PointsShape(
                    state = PointsShapeState(
                        points = listOf(pointList.first().offset),
                        brush = lineShaderBrush,
                        strokeWidth = lineChartConfig.lineStrokeWidth,
                        canvasSize = DpSize(scaledBlockWidth.toDp(), chartHeight)
                    )
                )
            )
        }
        // If there are no points, do not add any shapes
        else -> {
            // No shapes to add
        }
    }

    // Return the list of created shapes
    return shapes
}
