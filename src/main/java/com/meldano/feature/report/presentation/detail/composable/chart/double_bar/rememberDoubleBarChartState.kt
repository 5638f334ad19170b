/*
 * Builds a remembered DoubleBarChartState that sets a comparison value against a standard value.
 * The standard value fixes a scale at which it fills barHeight. The comparison value uses the same
 * scale, is clamped between minBarHeight and maxBarHeight, and is colored by whether it is
 * missing, above the standard, or not. Corner radii are computed before the state is cached.
 */
package com.meldano.feature.report.presentation.detail.composable.chart.double_bar

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.util.composable.toDp
import com.meldano.common_ui.util.composable.toPx

/**
 * By default the standard slot shows the text "0" and the comparison slot shows empty text, both
 * at 10sp.
 */
@Composable
internal fun rememberDoubleBarChartState(
    standardValue: Float? = null,
    comparisonValue: Float? = null,
    standardContent: @Composable (Modifier, Color) -> Unit = { modifier, color ->
        Text(
            modifier = modifier,
            text = "0",
            fontSize = 10.sp,
            color = color,
        )
    },
    comparisonContent: @Composable (Modifier, Color) -> Unit = { modifier, color ->
        Text(
            modifier = modifier,
            text = "",
            fontSize = 10.sp,
            color = color,
        )
    },
    standardColor: Color = VCTheme.colors.onSurface40,
    barHeight: Dp = 80.dp,
    cornerRadius: Dp = 12.dp,
    barWidth: Dp = 68.dp,
    barSpace: Dp = 12.dp,
    minBarHeight: Dp = 4.dp,
    maxBarHeight: Dp = 160.dp,
): DoubleBarChartState {
    // With no standard value, the scale is fixed at 1600 units per barHeight.
    val max = standardValue ?: 1600f
    // Pixels per unit of value, so that the standard value fills barHeight
    val ratio = barHeight.toPx() / max
    // A null or zero comparison gets surface90, a value strictly above max gets error, and a value
    // equal to or below max gets graphSafety10.
    val comparisonColor =
        if (comparisonValue == null || comparisonValue == 0f) {
            VCTheme.colors.surface90
        } else if (max < comparisonValue) {
            VCTheme.colors.error
        } else {
            VCTheme.colors.graphSafety10
        }

    // A null, zero or negative comparison falls back to the full barHeight. The second check sends
    // a non-positive clamped height to that same fallback.
    val realBarHeight =
        comparisonValue
            ?.takeIf { it > 0f }
            ?.let {
                val calHeight = (it * ratio).toDp()
                // Example: with standard 800 and barHeight 80dp, a comparison of 400 gives 40dp, 1
                // gives 0.1dp raised to 4dp, and 2000 gives 200dp capped at 160dp.
                minOf(maxOf(minBarHeight, calHeight), maxBarHeight)
            }
            ?.takeIf { it > 0.dp }
            ?: barHeight

    val standardCornerRadius = cornerRadius.toPx()
    // The radius is capped by the bar's own height, so a 4dp bar gets a 4dp radius rather than
    // 12dp.
    val comparisonCornerRadius = minOf(realBarHeight, cornerRadius).toPx()

    // Keyed on every input, so the state is rebuilt whenever any of them changes.
    return remember(
        standardValue,
        comparisonValue,
        standardContent,
        comparisonContent,
        standardColor,
        comparisonColor,
        barHeight,
        realBarHeight,
        standardCornerRadius,
        comparisonCornerRadius,
        barWidth,
        barSpace,
    ) {
        // The standard bar is always barHeight tall. Only the comparison bar takes the clamped
        // height.
        DoubleBarChartState(
            barWidth = barWidth,
            barSpace = barSpace,
            standardBar =
                DoubleBarElement(
                    value = standardValue,
                    cornerRadius = CornerRadius(standardCornerRadius),
                    color = standardColor,
                    height = barHeight,
                    content = standardContent,
                ),
            comparisonBar =
                DoubleBarElement(
                    value = comparisonValue,
                    cornerRadius =
                        CornerRadius(comparisonCornerRadius),
                    color = comparisonColor,
                    height = realBarHeight,
                    content = comparisonContent,
                ),
        )
    }
}
