package com.meldano.feature.report.presentation.detail.composable.chart.line

/**
 * Defaults are no-ops: no update requested, no point matches, callbacks do nothing.
 */
internal data class OuterFocusUpdateState(
    val shouldUpdateFocusedPoint: Boolean = false,
    val isFocusedPoint: (LineChartPoint) -> Boolean = { false },
    val requestUpdateFocusedPoint: (LineChartPoint) -> Unit = {},
    val onUpdatedFocusedPoint: () -> Unit = {},
)
