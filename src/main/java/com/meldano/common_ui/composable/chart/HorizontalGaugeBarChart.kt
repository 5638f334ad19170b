/*
 * Draws a horizontal gauge: a rounded track, a fill bar sized by the gauge value over its base,
 * and an optional highlighted range with dashed edge lines and number labels below the bar.
 * HorizontalGaugeBarChart works out a pixels-per-unit scale inside its Canvas draw pass and stores
 * it in a float state. HighlightRange reads that scale to place the min and max labels, so the
 * labels only appear once a draw pass has set a non-zero scale and the composition runs again.
 * rememberHorizontalGaugeBarChartState bundles the inputs with theme defaults, and
 * drawHighlightRange is the DrawScope helper the Canvas calls for the range overlay.
 */
package com.meldano.common_ui.composable.chart

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.common_ui.util.composable.toPx
import com.meldano.common_ui.util.toDp
import com.meldano.common_ui.util.toIntegerableString
import kotlin.math.abs

/**
 * Preview of a value of 42.5 against a base of 100 with a range of 35 to 42.1, so the fill ends
 * just past the highlighted band.
 */
@Preview(heightDp = 40, widthDp = 320)
@Composable
fun GaugeChartPreview() {
    VirtualCareTheme(true) {
        HorizontalGaugeBarChart(
            state = rememberHorizontalGaugeBarChartState(
                gauge = Gauge(value = 42.5f, base = 100f, barColor = VCTheme.colors.graphSafety),
                range = Range(min = 35f, max = 42.1f)
            )
        )
    }
}

/**
 * Value equals base, so the fill covers the whole width. Both range bounds are null, so no labels
 * are drawn and the overlay has zero width at x = 0.
 */
@Preview(heightDp = 40, widthDp = 320)
@Composable
fun GaugeChartPreview_Clip() {
    VirtualCareTheme(true) {
        HorizontalGaugeBarChart(
            state = rememberHorizontalGaugeBarChartState(
                gauge = Gauge(value = 100f, base = 100f, barColor = VCTheme.colors.graphSafety),
                range = Range(min = null, max = null)
            )
        )
    }
}

/**
 * Bounds of 49 and 50 on a base of 50 put the two labels almost on top of each other, which
 * exercises the spreading step in HighlightRange.
 */
@Preview(widthDp = 320)
@Composable
fun GaugeChartPreview_RangeTextGapTest1() {
    VirtualCareTheme(true) {
        HorizontalGaugeBarChart(
            state = rememberHorizontalGaugeBarChartState(
                gauge = Gauge(value = 50f, base = 50f, barColor = VCTheme.colors.graphSafety),
                range = Range(min = 49f, max = 50f)
            )
        )
    }
}

/**
 * Bounds of 30 and 50 are far apart, so the labels should keep their centred positions.
 */
@Preview(widthDp = 320)
@Composable
fun GaugeChartPreview_RangeTextGapTest2() {
    VirtualCareTheme(true) {
        HorizontalGaugeBarChart(
            state = rememberHorizontalGaugeBarChartState(
                gauge = Gauge(value = 50f, base = 50f, barColor = VCTheme.colors.graphSafety),
                range = Range(min = 30f, max = 50f)
            )
        )
    }
}

/**
 * Lays out the range labels in a Row under the bar and centres each label on its value times unit
 * pixels.
 */
@Composable
fun HighlightRange(
    range: Range,
    unit: Float
) {
    val textMeasure = rememberTextMeasurer()
    val rangeTypo = VCTheme.typo.caption1.copy(
        color = VCTheme.colors.graphSafety10
    )
    // Both labels are measured before layout because their widths are needed for centring. The Row
    // height comes from the min label alone.
    val rangeMinTextLayout = textMeasure.measure(
        text = range.min.toIntegerableString(),
        style = rangeTypo
    )
    val textLayoutResultHeightDp = rangeMinTextLayout.size.height.toFloat().toDp()
    val textLayoutResultWidthPx = rangeMinTextLayout.size.width
    val rangeMaxTextLayout = textMeasure.measure(
        text = range.max.toIntegerableString(),
        style = rangeTypo
    )
    val spaceTextLayoutResultWidthPx_max = rangeMaxTextLayout.size.width

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 2.dp)
            .height(textLayoutResultHeightDp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Offsets are relative to each label's own slot in the Row. For example, take unit 3px,
        // min 35, max 42, a 20px min label and a 24px max label. Then xMin = 105 - 10 = 95 and
        // xMax = 126 - 20 - 12 = 94, which gives temp = -1.
        val xMin = (range.min ?: 0f) * unit - textLayoutResultWidthPx / 2
        // The max label follows the min label in the Row, so the min label's width is subtracted
        val xMax =
            (range.max ?: 0f) * unit - textLayoutResultWidthPx - spaceTextLayoutResultWidthPx_max / 2
        // Smallest gap allowed between the two labels.
        val inRegularGap = 4.dp.toPx()
        var temp = xMax - xMin
        // temp is the visible space between the min label's right edge and the max label's left
        // edge. When it is below 4dp, each label moves out by (4dp - temp) / 2. For example, at
        // 2x density 4dp is 8px. A 10px overlap (temp = -10) gives a shift of 9px each, which
        // leaves exactly 8px between the labels.
        if (temp < inRegularGap) {
            temp = (inRegularGap - temp) / 2
        } else {
            // Labels that are already at least 4dp apart stay centred on their values.
            temp = 0f
        }
        // The min label moves left and the max label moves right by the same amount. The offsets
        // are converted to dp for the offset modifier.
        val offSetXminDp = (xMin - temp).toDp()
        val offSetxMaxDp = (xMax + temp).toDp()

        range.min?.let {
            // unit is 0 until the Canvas has drawn once, so the labels stay hidden on the first
            // composition.
            if (unit > 0) {
                Text(
                    text = it.toIntegerableString(),
                    modifier = Modifier
                        .offset(x = offSetXminDp, y = 0.dp),
                    style = rangeTypo
                )
            }
        }
        range.max?.let {
            if (unit > 0) {
                Text(
                    text = it.toIntegerableString(),
                    modifier = Modifier
                        .offset(x = offSetxMaxDp, y = 0.dp),
                    style = rangeTypo
                )
            }
        }
    }
}

/**
 * Stacks the gauge Canvas and, when a highlight range is set, its labels in a Column.
 */
@Composable
fun HorizontalGaugeBarChart(
    modifier: Modifier = Modifier,
    state: HorizontalGaugeBarChartState
) {
    // Written during the draw pass and read during composition, so each new value recomposes the
    // labels with the current scale.
    var unit by remember { mutableFloatStateOf(0f) }
    // Half the bar height gives fully rounded ends. It is remembered without a key, so it keeps
    // the value from the first composition.
    val cornerRadius = remember {
        state.barHeight.div(2)
    }
    Column(
        modifier = modifier.wrapContentSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The rounded clip shapes both the track and the fill, and it cuts off any fill that runs
        // past the width.
        Canvas(
            modifier = Modifier
                .fillMaxWidth()
                .height(state.barHeight.toDp())
                .clip(RoundedCornerShape(cornerRadius.toDp()))
        ) {
            val barHeight = state.barHeight
            val trackColor = state.backgroundBarColor

            // A base of zero or less falls back to 1 so the division stays finite. For example, a
            // width of 640px and a base of 100 give unit = 6.4.
            val base = state.gauge.base.takeIf { it > 0f } ?: 1f
            unit = size.width / base

            // Because base is positive here, unit is 0 only when the canvas has no width.
            if (unit > 0f) {
                // 배경 바
                drawHorizontalStackedBar(
                    0,
                    0,
                    barHeight,
                    cornerRadius,
                    0f,
                    size.width,
                    0f,
                    trackColor
                )

                // 게이지 바
                val gaugeEndX = state.gauge.value * unit
                // With unit 6.4, a value of 42.5 ends the fill at 272px. A value above base
                // reaches past the width and is clipped.
                drawHorizontalStackedBar(
                    0,
                    0,
                    barHeight,
                    cornerRadius,
                    0f,
                    gaugeEndX,
                    0f,
                    state.gauge.barColor
                )
                // The overlay is drawn after the fill so that it tints over it.
                state.highlightRange?.let {
                    drawHighlightRange(
                        highlightRange = it,
                        unit = unit,
                        barHeight = barHeight,
                        highlightColor = state.highlightColor,
                        highlightLineColor = state.highlightLineColor
                    )
                }
            }
        }

        state.highlightRange?.let {
            HighlightRange(range = it, unit = unit)
        }
    }
}

/**
 * Tints the band from min to max across the full bar height and marks each end with a dashed
 * vertical line.
 */
fun DrawScope.drawHighlightRange(
    highlightRange: Range,
    unit: Float,
    barHeight: Float,
    highlightColor: Color,
    highlightLineColor: Color
) {
    // A null bound is treated as 0.
    val rMin = highlightRange.min ?: 0f
    val rMax = highlightRange.max ?: 0f
    val rangeWidth = (rMax - rMin) * unit
    val startX = rMin * unit
    val endX = rMax * unit
    // Each line uses 1dp dashes with 3dp gaps, offset by half a stroke, and round caps.
    val stroke = 1.dp.toPx()

    drawRect(
        color = highlightColor,
        topLeft = Offset(startX, 0f),
        size = size.copy(width = rangeWidth, height = barHeight)
    )

    // 시작선
    drawLine(
        color = highlightLineColor,
        start = Offset(startX, 0f),
        end = Offset(startX, barHeight),
        strokeWidth = stroke,
        cap = StrokeCap.Round,
        pathEffect = PathEffect.dashPathEffect(
            floatArrayOf(stroke, stroke * 3),
            phase = stroke * 0.5f
        )
    )

    // 끝선
    drawLine(
        color = highlightLineColor,
        start = Offset(endX, 0f),
        end = Offset(endX, barHeight),
        strokeWidth = stroke,
        cap = StrokeCap.Round,
        pathEffect = PathEffect.dashPathEffect(
            floatArrayOf(stroke, stroke * 3),
            phase = stroke * 0.5f
        )
    )
}

/**
 * Bar height defaults to 8dp in pixels, and the colours default to theme values. The range is
 * stored as the state's highlightRange.
 */
@Composable
fun rememberHorizontalGaugeBarChartState(
    gauge: Gauge,
    range: Range?,
    barHeight: Float = 8.dp.toPx(),
    backgroundBarColor: Color = VCTheme.colors.line,
    highlightColor: Color = VCTheme.colors.graphSafety99.copy(alpha = 0.45f),
    highlightLineColor: Color = VCTheme.colors.graphSafety10
): HorizontalGaugeBarChartState {
    // The state is rebuilt when gauge, range, bar height or any color changes.
    return remember(gauge, range, barHeight, backgroundBarColor, highlightColor, highlightLineColor) {
        HorizontalGaugeBarChartState(
            gauge = gauge,
            barHeight = barHeight,
            backgroundBarColor = backgroundBarColor,
            highlightRange = range,
            highlightColor = highlightColor,
            highlightLineColor = highlightLineColor
        )
    }
}
