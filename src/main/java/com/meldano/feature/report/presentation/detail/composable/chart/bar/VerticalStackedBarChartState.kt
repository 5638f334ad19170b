/*
 * Bundles a vertical stacked bar chart's items and layout settings into one value, built during
 * composition by rememberVerticalStackedBarChartState. The builder fills in defaults from theme
 * colors and pixel conversions. It then remembers the state, so recomposition reuses it until one
 * of the inputs changes.
 */
package com.meldano.feature.report.presentation.detail.composable.chart.bar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.util.toPx
import com.meldano.feature.report.presentation.detail.composable.chart.ChartBackgroundConfig
import com.meldano.feature.report.presentation.detail.composable.chart.DividerConfig
import com.meldano.feature.report.presentation.detail.composable.chart.FootNoteData
import com.meldano.feature.report.presentation.detail.composable.chart.createChartBackgroundConfig

/**
 * Bar height, width, corner radius and gap stay in Dp, while the divider width and background
 * height inside the configs were already converted with toPx.
 */
data class VerticalStackedBarChartState(
    val items: List<VerticalStackedBar>,
    val groupingUnit: Int,
    val barHeight: Dp,
    val barWidth: Dp,
    val barCornerRadius: Dp,
    val gap: Dp,
    val dividerConfig: DividerConfig,
    val chartBackgroundConfig: ChartBackgroundConfig,
    val footNoteData: FootNoteData?,
)

/**
 * With the defaults, the background height is 0.3 × 200 dp = 60 dp, converted with toPx.
 * backgroundRatio only feeds the default chartBackgroundConfig, so it has no effect when a config
 * is passed in.
 */
@Composable
fun rememberVerticalStackedBarChartState(
    items: List<VerticalStackedBar>,
    barHeight: Dp = 200.dp,
    barWidth: Dp = 16.dp,
    gap: Dp = 2.dp,
    barCornerRadius: Dp = 4.dp,
    groupingUnit: Int = 1,
    dividerConfig: DividerConfig = DividerConfig(color = VCTheme.colors.secondaryLine, width = 1.dp.toPx()),
    backgroundRatio: Float = 0.3f,
    // Background height is the given fraction of the bar height, aligned to the bottom
    chartBackgroundConfig: ChartBackgroundConfig = createChartBackgroundConfig(
        backgroundRatio * barHeight.toPx(),
        highlightingLineAlignment = Alignment.Bottom,
    ),
    footNoteData: FootNoteData? = null,
) = remember(
    items,
    groupingUnit,
    barHeight,
    barWidth,
    barCornerRadius,
    gap,
    dividerConfig,
    chartBackgroundConfig,
    footNoteData,
) {
    /**
     * Every input keys the remember, so changes to items, sizes, grouping or configs rebuild the
     * state.
     */
    VerticalStackedBarChartState(
        items,
        groupingUnit,
        barHeight,
        barWidth,
        barCornerRadius,
        gap,
        dividerConfig,
        chartBackgroundConfig,
        footNoteData,
    )
}
