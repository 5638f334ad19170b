/*
 * Bundles a titled card of calorie and nutrient analysis.
 */
package com.meldano.feature.report.presentation.detail.analysis.daily_meal

data class NutritionCard(
    val title: String,
    val calorieAnalysis: CalorieAnalysis,
    val nutritionAnalysis: NutritionAnalysis
)
