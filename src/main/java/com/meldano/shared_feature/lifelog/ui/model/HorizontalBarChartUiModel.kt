package com.meldano.shared_feature.lifelog.ui.model

import com.meldano.common_ui.composable.chart.HorizontalStackedBarElement
import com.meldano.common_ui.composable.chart.LegendElement

/**
 * elements may be null, and legend defaults to null when omitted.
 */
data class HorizontalBarChartUiModel(
    val point: Float,
    val elements: List<HorizontalStackedBarElement>?,
    val legend: List<LegendElement>? = null
)
