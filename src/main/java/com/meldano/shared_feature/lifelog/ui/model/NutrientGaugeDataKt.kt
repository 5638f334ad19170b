/*
 * Converts data-layer nutrient statistics into NutrientGaugeData for display. toUiModel resolves a
 * NutrientType by name to get the title, the fallback gauge base and the bar color. toBadgeData
 * turns the optional state into localized badge text and a design-system color.
 */
@file:JvmName("NutrientGaugeDataKt")

package com.meldano.shared_feature.lifelog.ui.model

import com.meldano.common_ui.R
import com.meldano.common_ui.composable.chart.Gauge
import com.meldano.common_ui.composable.chart.Range
import com.meldano.common_ui.design_system.theme.DesignSystemColor
import com.meldano.global.domain.usecase.AccessResourceUseCase
import com.meldano.shared_feature.lifelog.data.model.NutrientState
import com.meldano.shared_feature.lifelog.data.model.NutrientStatistic
import com.meldano.shared_feature.lifelog.ui.common.BadgeData

fun NutrientState.toBadgeData(resource: AccessResourceUseCase) = BadgeData(
    text = when (this) {
        NutrientState.HIGH -> resource.string(R.string.meal_group_nutrient_state_high)
        NutrientState.NORMAL -> resource.string(R.string.meal_group_nutrient_state_normal)
        NutrientState.LOW -> resource.string(R.string.meal_group_nutrient_state_low)
    },
    textColor = when (this) {
        NutrientState.HIGH -> DesignSystemColor.error.color()
        NutrientState.NORMAL -> DesignSystemColor.graphSafety10.color()
        NutrientState.LOW -> DesignSystemColor.graphHigh.color()
    }
)

internal fun NutrientStatistic.toUiModel(resource: AccessResourceUseCase): NutrientGaugeData? {
    // Returns null when the statistic has no amount, so the list builder drops it.
    val value = value ?: return null
    // This match is exact and case-sensitive, so a type of "protein" finds no entry and gets an
    // empty title and no default base. toColor still matches it, because it uppercases the type
    // first.
    val type = NutrientType.entries.find { it.name == this.type }
    // Without a usable max value the gauge falls back to the type's default base
    val isInvalid = this.range?.max?.value == null || this.range?.max?.value == 0F
    // Example: PROTEIN with value 30 and max 0 gives a gauge of 30 against base 65. With max 80,
    // the base is 80.
    return NutrientGaugeData(
        title = type?.let { resource.string(it.titleRes) } ?: "",
        amount = value,
        badge = state?.toBadgeData(resource),
        gauge = Gauge(
            value = value.value ?: 0F,
            base = (if (isInvalid) type?.defaultBase else this.range?.max?.value) ?: 0F,
            barColor = NutrientType.toColor(type = this.type)
        ),
        normal = range?.normal?.let { Range(min = it.min.value, max = it.max.value) }
    )
}
