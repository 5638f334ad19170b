/*
 * Draws a single horizontal stacked bar from the model's elements, with an optional legend placed
 * below it. When the model has no elements, the function returns before emitting anything, so not
 * even the full-width column is laid out. The bar state is always built, while the legend state is
 * built only when the model carries a legend and is otherwise passed to the chart as null.
 */
package com.meldano.shared_feature.lifelog.ui.common

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.composable.chart.HorizontalStackedBarChart
import com.meldano.common_ui.composable.chart.LegendDirection
import com.meldano.common_ui.composable.chart.rememberHorizontalStackedBarState
import com.meldano.common_ui.composable.chart.rememberLegendState
import com.meldano.common_ui.util.composable.toPx
import com.meldano.shared_feature.lifelog.ui.model.HorizontalBarChartUiModel

@Composable
fun CarbsProteinFatRatioChart(
    data: HorizontalBarChartUiModel,
    direction: LegendDirection,
    barHeight: Float = 8.dp.toPx(),
    spaceBetweenChartAndLegend: Dp = 8.dp
) {
    val elements = data.elements ?: return
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        val textMeasurer = rememberTextMeasurer()
        // The same value feeds both chartHeight and barHeight, so the chart area is exactly one
        // bar tall, with no room above or below the bar.
        val horizontalStackedBarState = rememberHorizontalStackedBarState(
            chartHeight = barHeight,
            elements = elements,
            barHeight = barHeight,
        )
        // The gap between chart and legend is applied as top padding on the legend's own modifier,
        // so the space exists only when a legend is present.
        val legendState = data.legend?.let { legendUiElement ->
            rememberLegendState(
                modifier = Modifier.padding(top = spaceBetweenChartAndLegend),
                legends = legendUiElement,
                direction = direction
            )
        }
        HorizontalStackedBarChart(
            modifier = Modifier.fillMaxWidth(),
            textMeasurer = textMeasurer,
            state = horizontalStackedBarState,
            legendState = legendState
        )
    }
}
