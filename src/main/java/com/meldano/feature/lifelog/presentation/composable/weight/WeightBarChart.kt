/*
 * Draws a weight value as a horizontal bar with one segment per WeightState and a marker at the
 * value clamped into the range. Segment bounds come from getElementConfigByState. The current
 * state's segment is filled up to the value, and every part past the value is drawn in the theme's
 * line color.
 */
package com.meldano.feature.lifelog.presentation.composable.weight

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.R
import com.meldano.common_ui.composable.chart.HorizontalStackedBarChart
import com.meldano.common_ui.composable.chart.HorizontalStackedBarElement
import com.meldano.common_ui.composable.chart.VectorPainterPosition
import com.meldano.common_ui.composable.chart.rememberHorizontalStackedBarState
import com.meldano.common_ui.composable.chart.rememberVectorPainterState
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.util.toPx
import com.meldano.feature.lifelog.data.dto.Range
import com.meldano.feature.lifelog.data.dto.WeightState
import com.meldano.feature.lifelog.presentation.model.WeightStateResources

import kotlin.math.max
import kotlin.math.min

@Composable
fun WeightBarChart(
    modifier: Modifier = Modifier,
    state: WeightState,
    range: Range,
    value: Float
    ) {
    val textMeasurer = rememberTextMeasurer()

    // 수치를 min~max 범위 안으로 보정
    val correctValue = max(min(value, range.max.value), range.min.value)

    // The marker sits at the clamped value, so a value of 120 with range.max 100 is drawn at 100.
    // The chart height, bar height and spacing are converted from dp to pixels before being
    // passed.
    HorizontalStackedBarChart(
        modifier = modifier,
        textMeasurer = textMeasurer,
        state = rememberHorizontalStackedBarState(
            valueMarkerWidth = correctValue,
            elements = createStackedBarElements(
                state = state,
                range = range,
                correctValue = correctValue
            ),
            vectorPainterState = rememberVectorPainterState(
                vector = ImageVector.vectorResource(R.drawable.polygon),
                0f,
                position = VectorPainterPosition.Top(2.dp.toPx())
            ),
            chartHeight = 24.dp.toPx(),
            barHeight = 8.dp.toPx(),
            elementSpace = 1.dp.toPx(),
        )
    )
}

@Composable
private fun createStackedBarElements(state: WeightState, range: Range, correctValue: Float): List<HorizontalStackedBarElement> {
    val stackedBarElements = mutableListOf<HorizontalStackedBarElement>()

    // 인접 구간이 겹치지 않도록 구간 끝값에서 빼는 간격
    val startOverRange = 0.001f
    // 현재 상태 구간을 지났는지 여부
    var isOverUpTheValue = false

    // Entries reached before the matching state keep their own colors. Once the matching state is
    // reached, isOverUpTheValue stays true, so every later segment is drawn in the line color.
    WeightState.entries.forEach {
        var (startValue, posValue, color) = getElementConfigByState(range, startOverRange, it)

        // The matching segment is split into a filled part from its start to the value, raised to
        // the start if the value is lower, and then a remainder. With normal 50 to 70 and value
        // 60, NORMAL yields 50 to 60 in its own color and 60.001 to 69.999 in the line color.
        if (state == it) {
            // 현재 상태 구간은 현재 수치까지 채움
            stackedBarElements.add(
                HorizontalStackedBarElement(
                    range.max.value,
                    startValue,
                    max(correctValue, startValue),
                    color,
                    true
                )
            )
            isOverUpTheValue = true
            // At the range maximum, a remainder would start past max. Only this entry's second
            // element is skipped, and the loop goes on to the next entry.
            if (correctValue == range.max.value) return@forEach
            startValue = correctValue + startOverRange
        }

        // 현재 수치 이후 구간은 line 컬러로 표시
        stackedBarElements.add(
            HorizontalStackedBarElement(
                range.max.value,
                startValue,
                posValue,
                if (isOverUpTheValue) VCTheme.colors.line else color,
                state != it
            )
        )
    }

    return stackedBarElements
}

@Composable
private fun getElementConfigByState(range: Range, startOverRange: Float, state: WeightState): Triple<Float, Float, Color> {
    // UNDER ends 0.001 below normal.start, for example at 49.999 for a start of 50. NORMAL
    // likewise ends just below normal.end, and OVER runs up to max.
    return when (state) {
        WeightState.UNDER -> {
            Triple(
                range.min.value,
                (range.normal.start.value - startOverRange),
                WeightStateResources.Under.getChartColor()
            )
        }
        WeightState.NORMAL -> {
            Triple(
                range.normal.start.value,
                (range.normal.end.value - startOverRange),
                WeightStateResources.Normal.getChartColor()
            )
        }
        WeightState.OVER -> {
            Triple(
                range.normal.end.value,
                range.max.value,
                WeightStateResources.Over.getChartColor()
            )
        }
    }
}
