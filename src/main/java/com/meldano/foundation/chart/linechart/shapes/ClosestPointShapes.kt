package com.meldano.foundation.chart.linechart.shapes

import androidx.compose.ui.geometry.Offset
import com.meldano.foundation.chart.common.Interaction
import com.meldano.foundation.chart.common.data.Data
import com.meldano.foundation.chart.common.data.Record
import com.meldano.foundation.chart.common.shape.CircleShape
import com.meldano.foundation.chart.common.shape.CircleShapeState
import com.meldano.foundation.chart.common.shape.Shape
import com.meldano.foundation.chart.linechart.LineChartState
import com.meldano.foundation.chart.linechart.getRangeColor
import kotlin.math.abs

/**
 * Creates a list of shapes highlighting the closest point in the chart.
 *
 * @param interaction The current interaction state which may include a selected point.
 * @param targetData The data the closest point is compared against.
 * @param targetOffset The offset of the target data.
 * @param closestPoint The closest data point to highlight.
 * @param zIndex An optional zIndex for the shapes.
 *
 * @return A list of [Shape] objects highlighting the closest point.
 */
internal fun LineChartState.createClosestPointShapes(
    interaction: Interaction,
    targetData: Data,
    targetOffset: Offset,
    closestPoint: Data,
    zIndex: Float? = null
): List<Shape> {
    // The result holds at most one circle. It is empty when the target is a Record whose xValue is
    // more than interval away from the closest point. That case also clears the selection as a
    // side effect, while any other kind of Data is always highlighted.
    val shapes = mutableListOf<Shape>()

    // Check if the closest point is too far from the target data
    if (targetData is Record && abs(targetData.xValue - closestPoint.xValue) > interval) {
        // If the points are too far apart, reset the selected point in the interaction state
        interaction.selectedPoint.value = null
    } else {
        // The x value comes from the target, so the circle stays on the touched column. The y
        // value adds the point's own y to the target's y, e.g. 16 + 100 gives 116.
        val pointOffset =
            Offset(x = targetOffset.x, y = targetOffset.y + closestPoint.offset.y)

        // If the points are close enough, add a circle shape to highlight the point
        shapes.add(
            CircleShape(
                state = CircleShapeState(
                    color = getRangeColor(closestPoint.yValue),
                    radius = lineChartConfig.selectedCircleRadius,
                    center = pointOffset,
                    strokeWidth = lineChartConfig.selectedCircleStrokeWidth,
                    strokeColor = lineChartConfig.selectedCircleStrokeColor,
                    zIndex = zIndex
                )
            )
        )
    }

    return shapes
}
