/*
 * Draws a filled, stroked circle on the selected glucose reading of a line chart, and only when
 * the interaction holds both a tooltip offset and a selected record of type "GLUCOSE". The
 * vertical pixel position comes from the chart state's y-axis range and its height plus any
 * expanded height. A custom layout modifier then centers the circle on that point at the tooltip's
 * x. The fill color comes from the state's range color for the value.
 */
package com.meldano.shared_feature.lifelog.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import com.meldano.foundation.chart.common.Interaction
import com.meldano.foundation.chart.common.extension.toDp
import com.meldano.foundation.chart.common.extension.toPx
import com.meldano.foundation.chart.linechart.getRangeColor
import com.meldano.foundation.chart.linechart.LineChartState
import com.meldano.foundation.chart.linechart.toYAxisPosition

@Composable
internal fun GlucoseValuePoint(
    state: LineChartState,
    interaction: Interaction
) {
    // Each early return emits nothing, so the marker appears only while a point is selected.
    val offset = interaction.tooltipOffset.value ?: return
    val selectedRecord = interaction.selectedRecord.value ?: return
    if (selectedRecord.type != "GLUCOSE") return

    // Adding expandHeight keeps the marker on the line while the chart is expanded.
    val height = state.size.height + interaction.expandHeight.value
    // Pixels per y unit: for example, 300px over a 40..340 axis gives 1px per unit.
    val heightYAxisScalePerUnit = height.toPx() / (state.yAxis.max - state.yAxis.min)
    val offsetY =
        state.toYAxisPosition(height, heightYAxisScalePerUnit, selectedRecord.yValue) +
                state.size.topMargin.toPx()
    val color = state.getRangeColor(selectedRecord.yValue)
    // The circle's diameter is three times the configured selected-circle radius.
    val circleSize = (state.lineChartConfig.selectedCircleRadius * 3F).toDp()

    Column(
        // Centers the circle horizontally on the tooltip offset and vertically on the value's position
        modifier = Modifier.layout { measurable, constraints ->
            val placeable = measurable.measure(constraints)
            // Subtracting half the measured width puts the circle's center on the tooltip x.
            val placeableOffsetX = offset.x - placeable.width / 2F
            val x = placeableOffsetX.toInt()
            // The Column is as tall as the circle, so the top lands at offsetY minus half that
            // size, which centers the circle on offsetY; a 30px circle at offsetY 100 gets a top
            // of 85.
            val placeableOffsetY = offsetY -
                    placeable.height +
                    (circleSize / 2F).toPx().toInt()
            val translationY = placeableOffsetY.toInt()

            layout(placeable.width, placeable.height) {
                placeable.placeRelative(x, translationY)
            }
        },
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        Spacer(
            modifier = Modifier
                .size(circleSize)
                .background(color, CircleShape)
                .border(
                    width = state.lineChartConfig.selectedCircleStrokeWidth.toDp(),
                    color = state.lineChartConfig.selectedCircleStrokeColor,
                    shape = CircleShape
                )
        )
    }
}
