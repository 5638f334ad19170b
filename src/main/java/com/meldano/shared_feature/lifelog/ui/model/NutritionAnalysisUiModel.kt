/*
 * Builds the nutrient gauge list for a Nutrition from its statistics.
 */
package com.meldano.shared_feature.lifelog.ui.model

import com.meldano.common_ui.util.toIntegerableString
import com.meldano.global.domain.usecase.AccessResourceUseCase
import com.meldano.shared_feature.lifelog.data.model.Nutrition

/**
 * Returns null when statistics is null, and an empty list when no statistic has an amount.
 */
internal fun Nutrition.toNutritionAnalysis(resource: AccessResourceUseCase): List<NutrientGaugeData>? {
    return statistics?.mapNotNull { statistic ->
        val value = statistic.value ?: return@mapNotNull null
        // Before conversion, display is rebuilt from value.value through toIntegerableString.
        statistic.copy(
            value = value.copy(
                display = value.value.toIntegerableString()
            )
        ).toUiModel(resource = resource)
    }
}
