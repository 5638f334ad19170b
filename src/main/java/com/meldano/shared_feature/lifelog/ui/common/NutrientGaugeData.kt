/*
 * Bundles one nutrient's title and amount with an optional badge and an optional gauge-bar chart
 * state.
 */
package com.meldano.shared_feature.lifelog.ui.common

import com.meldano.common_ui.composable.chart.HorizontalGaugeBarChartState
import com.meldano.shared_feature.lifelog.data.model.UnitElement

data class NutrientGaugeData(
    val title: String,
    val nutrientAmount: UnitElement,
    val badge: BadgeData?,
    val gaugeBarChartState: HorizontalGaugeBarChartState?
)
