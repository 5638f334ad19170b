/*
 * Names one food and its calories, as listed in MealNutritionCardData.foods.
 */
package com.meldano.feature.report.presentation.detail.analysis.daily_meal

import com.meldano.shared_feature.lifelog.data.model.UnitElement

data class SimpleFood(
    val name: String,
    val kcal: UnitElement,
)
