package com.meldano.foundation.chart.linechart.shapes

import androidx.compose.ui.geometry.Offset
import com.meldano.foundation.chart.common.Position
import com.meldano.foundation.chart.common.extension.toPx
import com.meldano.foundation.chart.common.shape.LineShape
import com.meldano.foundation.chart.common.shape.LineShapeState
import com.meldano.foundation.chart.common.shape.Shape
import com.meldano.foundation.chart.linechart.LineChartState

/**
 * Creates a list of shapes representing guidelines for visual reference in the chart.
 *
 * @param positionList The list of positions indicating where the guidelines are placed.
 *
 * @return A list of [Shape] objects for the guidelines in the chart.
 */
internal fun LineChartState.createGuidelineShapes(positionList: List<Position>): List<Shape> {
    // The list stays empty when there is no base position or when the base area is disabled.
    // Otherwise it holds two lines, top and then bottom.
    val shapes = mutableListOf<Shape>()

    val viewportWidth = size.width.toPx()

    // Only the first base position is used, and any later ones are ignored.
    positionList.firstOrNull { it.isBase }?.let { basePosition ->
        if (lineChartConfig.isBaseAreaEnabled) {
            // The base top and bottom are offset by margin.top. Both lines run across the viewport
            // between the left and right margins.
            val margin = size.margin

            // Create the top line guideline shape
            shapes.add(
                LineShape(
                    state = LineShapeState(
                        color = lineChartConfig.guidelineTopColor,
                        start = Offset(margin.left, margin.top + basePosition.top),
                        end = Offset(viewportWidth - margin.right, margin.top + basePosition.top),
                        pathEffect = lineChartConfig.guidelinePathEffect
                    )
                )
            )

            // Create the bottom line guideline shape
            shapes.add(
                LineShape(
                    state = LineShapeState(
                        color = lineChartConfig.guidelineBottomColor,
                        start = Offset(margin.left, margin.top + basePosition.bottom),
                        end = Offset(viewportWidth - margin.right, margin.top + basePosition.bottom),
                        pathEffect = lineChartConfig.guidelinePathEffect
                    )
                )
            )
        }
    }

    return shapes
}
