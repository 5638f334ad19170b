/*
 * Holds what one nutrient row renders: its title, measured amount, and an optional state badge,
 * gauge and normal range.
 */
package com.meldano.shared_feature.lifelog.ui.model

import com.meldano.common_ui.composable.chart.Gauge
import com.meldano.common_ui.composable.chart.Range
import com.meldano.shared_feature.lifelog.data.model.UnitElement
import com.meldano.shared_feature.lifelog.ui.common.BadgeData

data class NutrientGaugeData(
    val title: String,
    val amount: UnitElement,
    val badge: BadgeData?,
    val gauge: Gauge?,
    val normal: Range?
)
