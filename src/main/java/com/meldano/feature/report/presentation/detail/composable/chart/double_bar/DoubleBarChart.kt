/*
 * Draws two rounded bars side by side so that a standard value and a comparison value can be
 * compared, each with content supplied by the caller beneath it. DoubleBarChart reads standardBar,
 * comparisonBar and barWidth from a DoubleBarChartState and calls Bar twice, swapping which
 * element is the current bar and which is the other one. Bar uses the other element's height to
 * size its canvas and to push the shorter bar down, so both bars end on the same bottom line. It
 * then picks the text color that it hands to the element's content lambda. The previews build the
 * state with rememberDoubleBarChartState from fixed values and pass a text content that joins the
 * value and the unit.
 */
package com.meldano.feature.report.presentation.detail.composable.chart.double_bar

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.common_ui.util.toPx

/**
 * 두 개의 막대그래프를 비교하여 표시하는 컴포넌트입니다.
 *
 * 기준 데이터와 비교 데이터를 시각적으로 비교하여 보여줍니다.
 * 각 막대는 높이와 색상을 통해 데이터의 크기를 표현합니다.
 *
 * @param modifier Composable의 Modifier
 * @param state 차트 렌더링에 필요한 standardBar, comparisonBar, barWidth 데이터를 담은 상태 객체
 */
@Composable
fun DoubleBarChart(
    modifier: Modifier = Modifier,
    state: DoubleBarChartState,
) {
    // height(IntrinsicSize.Max) gives the Row the tallest intrinsic height of its children, so
    // both fillMaxHeight columns end up the same height. The caller's modifier is chained after
    // fillMaxWidth and height, not before them.
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Max)
                .then(modifier),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.Bottom,
    ) {
        // The standard bar goes on the left and the comparison bar on the right. Each call passes
        // the opposite element as otherBar so that both canvases can be sized to the same maximum
        // height.
        Bar(
            bar = state.standardBar,
            otherBar = state.comparisonBar,
            barWidth = state.barWidth,
        )
        // Both columns carry weight(1f), so they split equally whatever width is left after this
        // fixed 12dp gap. That leaves SpaceEvenly no free space to spread.
        Spacer(modifier = Modifier.width(12.dp))
        Bar(
            bar = state.comparisonBar,
            otherBar = state.standardBar,
            barWidth = state.barWidth,
        )
    }
}

/**
 * 단일 막대그래프를 렌더링하는 컴포넌트입니다.
 *
 * 캔버스를 사용하여 막대를 그리고,값이 없거나 0일 경우{VCTheme.colors.onSurface0} 색상으로,
 * 값이 있을 경우 막대 색상으로 콘텐츠를 표시합니다.
 *
 * @param bar 현재 막대 정보
 * @param otherBar 비교 대상 막대 정보
 * @param barWidth 막대의 너비
 */
@Composable
private fun RowScope.Bar(
    bar: DoubleBarElement,
    otherBar: DoubleBarElement,
    barWidth: Dp,
) {
    // weight(1f) is only reachable because Bar is declared as a RowScope extension, which ties it
    // to use inside a Row.
    Column(
        modifier =
            Modifier
                .weight(1f)
                .fillMaxHeight(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        val width = barWidth.toPx()

        // toPx turns the Dp into the Float that drawRoundRect takes. For example, a bar of 40dp
        // beside a 60dp one gets a 20dp gap, so its rect spans 20dp to 60dp of a 60dp canvas. The
        // taller bar gets a gap of 0, and so do both bars when their heights are equal, because
        // that case falls through to the subtraction.
        val barHeight = bar.height.toPx()
        // 더 낮은 막대는 높이 차이만큼 아래로 내려 바닥을 맞춘다
        val barHeightGap = if (bar.height > otherBar.height) {
            0f
        } else {
            (otherBar.height - bar.height).toPx()
        }

        // The canvas is as tall as the taller of the two bars, so both canvases match in height.
        // Adding the gap offset then places the bottom of every bar on the bottom edge of its
        // canvas.
        Canvas(
            modifier = Modifier
                .width(barWidth)
                .height(maxOf(bar.height, otherBar.height))
        ) {
            // The y of topLeft is the gap and the height of the size is the bar's own height.
            // Together they sum to the canvas height, so the rect fills the canvas down to its
            // lower edge.
            drawRoundRect(
                color = bar.color,
                topLeft = Offset(0f, barHeightGap),
                size = Size(width, barHeight),
                cornerRadius = bar.cornerRadius
            )
        }

        // A null value and a value of 0 both fall back to onSurface0 for the label. Any other
        // value, negatives included, takes the bar's own color.
        val textColor = if (bar.value == null || bar.value == 0f) {
            VCTheme.colors.onSurface0
        } else {
            bar.color
        }

        // The content lambda comes from the element. It receives a fillMaxHeight modifier and the
        // chosen color, and it decides for itself how to use them.
        bar.content(
            Modifier.fillMaxHeight(),
            textColor
        )
    }
}

/** 정상 범위 케이스 */
@Preview(widthDp = 320)
@Composable
fun DoubleBarChartPreview() {
    VirtualCareTheme {
        // This preview gives the two bars different values. How a value maps to a bar height and
        // color is decided by rememberDoubleBarChartState.
        DoubleBarChart(
            state = rememberDoubleBarChartState(
                standardValue = 75.5f,
                comparisonValue = 82.3f,
                standardContent = { modifier, textColor ->
                        DoubleBarElementTextContent(
                            modifier = modifier,
                            value = "75.5",
                            unit = "mmHg",
                            color = textColor
                        )
                    },
                comparisonContent = { modifier, textColor ->
                        DoubleBarElementTextContent(
                            modifier = modifier,
                            value = "82.3",
                            unit = "mmHg",
                            color = textColor
                        )
                    }
            )
        )
    }
}

/** 하 케이스 */
@Preview(widthDp = 150)
@Composable
fun DoubleBarChartPreview_Under() {
    VirtualCareTheme {
        // Here the standard value is higher than the comparison value, so the comparison bar on
        // the right is the one drawn with a gap.
        DoubleBarChart(
            state = rememberDoubleBarChartState(
                standardValue = 85f,
                comparisonValue = 65f,
                standardContent = { modifier, textColor ->
                        DoubleBarElementTextContent(
                            modifier = modifier,
                            value = "85.0",
                            unit = "bpm",
                            color = textColor
                        )
                    },
                comparisonContent = { modifier, textColor ->
                        DoubleBarElementTextContent(
                            modifier = modifier,
                            value = "65.0",
                            unit = "bpm",
                            color = textColor
                        )
                    }
            )
        )
    }
}

/** 상 케이스 */
@Preview(widthDp = 150)
@Composable
fun DoubleBarChartPreview_Over() {
    VirtualCareTheme {
        DoubleBarChart(
            state = rememberDoubleBarChartState(
                standardValue = 75.5f,
                comparisonValue = 82.3f,
                standardContent = { modifier, textColor ->
                        DoubleBarElementTextContent(
                            modifier = modifier,
                            value = "75.5",
                            unit = "mmHg",
                            color = textColor
                        )
                    },
                comparisonContent = { modifier, textColor ->
                        DoubleBarElementTextContent(
                            modifier = modifier,
                            value = "82.3",
                            unit = "mmHg",
                            color = textColor
                        )
                    }
            )
        )
    }
}

/** 매우 하 케이스 */
@Preview(widthDp = 150)
@Composable
fun DoubleBarChartPreview_Very_Under() {
    VirtualCareTheme {
        // A standard value of 0f makes the left label take onSurface0 instead of the bar's color.
        DoubleBarChart(
            state = rememberDoubleBarChartState(
                standardValue = 0f,
                comparisonValue = 82.3f,
                standardContent = { modifier, textColor ->
                        DoubleBarElementTextContent(
                            modifier = modifier,
                            value = "0",
                            unit = "mmHg",
                            color = textColor
                        )
                    },
                comparisonContent = { modifier, textColor ->
                        DoubleBarElementTextContent(
                            modifier = modifier,
                            value = "82.3",
                            unit = "mmHg",
                            color = textColor
                        )
                    }
            )
        )
    }
}

/** 매우 상 케이스 */
@Preview(widthDp = 150)
@Composable
fun DoubleBarChartPreview_Very_Over() {
    VirtualCareTheme {
        DoubleBarChart(
            state = rememberDoubleBarChartState(
                standardValue = 0f,
                comparisonValue = 82.3f,
                standardContent = { modifier, textColor ->
                        DoubleBarElementTextContent(
                            modifier = modifier,
                            value = "0",
                            unit = "mmHg",
                            color = textColor
                        )
                    },
                comparisonContent = { modifier, textColor ->
                        DoubleBarElementTextContent(
                            modifier = modifier,
                            value = "82.3",
                            unit = "mmHg",
                            color = textColor
                        )
                    }
            )
        )
    }
}

/** Value and unit side by side, both in the color the bar hands over. */
@Composable
private fun DoubleBarElementTextContent(modifier: Modifier, value: String, unit: String, color: Color) {
    // The value and the unit are joined with no separator, so "75.5" and "mmHg" render as
    // "75.5mmHg" in the caption1 style.
    Text(modifier = modifier, text = value + unit, color = color, style = VCTheme.typo.caption1)
}
