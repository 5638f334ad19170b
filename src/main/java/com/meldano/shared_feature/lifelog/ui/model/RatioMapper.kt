/*
 * Turns ratio chart data into what a horizontal stacked bar chart draws: one bar segment per
 * ratio, laid end to end against the range maximum, and one legend entry per labelled ratio. Both
 * functions take lookups keyed by the ratio type, so a segment and its legend dot get their color
 * from the same getColor call. The two functions share no state and can be called in any order.
 */
package com.meldano.shared_feature.lifelog.ui.model

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.R
import com.meldano.common_ui.composable.chart.HorizontalStackedBarElement
import com.meldano.common_ui.composable.chart.LegendDirection
import com.meldano.common_ui.composable.chart.LegendElement
import com.meldano.common_ui.composable.chart.LegendShapeState
import com.meldano.common_ui.composable.chart.LegendShapeType
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.shared_feature.lifelog.data.model.RatioHorizontalBarChartData

fun RatioHorizontalBarChartData.toHorizontalStackedBarElement(
    getColor: (String) -> Color,
) = (this.range.max.value ?: 100f).let { maxValue ->
    // When all values are equal (or there are none), split the range evenly instead
    val derivedValues = if (values.isNotEmpty() && values.any { it.value != values.first().value }) {
        // Null and zero ratios are dropped so they leave no empty segment; the remaining values
        // are used as they are, not rescaled to maxValue.
        values.filter { it.value != null && it.value != 0f }
    } else {
        // Example: maxValue 100 and three equal ratios give 33.33 each. An empty list maps to an
        // empty list, so the division never runs.
        values.map { it.copy(value = maxValue / values.size) }
    }
    derivedValues.mapIndexed { index, ratio ->
        ratio.value?.let { value ->
            val current = derivedValues.take(index).mapNotNull { it.value }.sum()
            HorizontalStackedBarElement(
                base = maxValue,
                min = current,
                max = current + value,
                color = getColor(ratio.type.orEmpty()),
            )
        }
    }
}

fun RatioHorizontalBarChartData.toLegendElements(
    legendDirection: LegendDirection,
    legendShapeSize: DpSize,
    legendTextStyle: TextStyle,
    getColor: (String) -> Color,
    getSubTitle: (String) -> AnnotatedString?,
    isWarning: (String) -> Boolean,
) = this.values.map { ratio ->
    ratio.display?.let { label ->
        LegendElement(
            {
                when (legendDirection) {
                    is LegendDirection.Horizontal -> {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Text(
                                text = label,
                                style = legendTextStyle.copy(color = VCTheme.colors.onSurface40),
                            )
                            // The warning icon is only shown in horizontal layout; the vertical
                            // branch never calls isWarning.
                            if (isWarning(ratio.type.orEmpty())) {
                                Spacer(modifier = Modifier.width(4.dp))
                                Image(
                                    painter = painterResource(R.drawable.ic_16_error),
                                    contentDescription = "",
                                    modifier = Modifier.size(16.dp),
                                    colorFilter = ColorFilter.tint(VCTheme.colors.error),
                                )
                            }
                        }
                    }

                    is LegendDirection.Vertical -> {
                        // Label and subtitle each get weight 1, so they share the space equally,
                        // with the subtitle aligned to the end.
                        Text(
                            text = label,
                            modifier = Modifier.weight(1f),
                            style = legendTextStyle.copy(color = VCTheme.colors.onSurface40),
                        )
                        // If getSubTitle returns null, the label alone takes the weighted space.
                        // Directions other than these two render no text, only the circle shape.
                        getSubTitle(ratio.type.orEmpty())?.let { subTitle ->
                            Text(
                                text = subTitle,
                                modifier = Modifier.weight(1f),
                                textAlign = TextAlign.End,
                            )
                        }
                    }

                    else -> {}
                }
            },
            LegendShapeState(
                type = LegendShapeType.CIRCLE,
                size = legendShapeSize,
                color = getColor(ratio.type.orEmpty()),
            ),
        )
    }
}
