/*
 * Bundles the data for one analysis view: a current end string, optional previous and next end
 * strings, a date, and three nullable cards.
 */
package com.meldano.feature.report.presentation.detail.analysis.daily_meal

data class DailyMealAnalysisUiModel(
    val currentEndAt: String,
    val nextEndAt: String?,
    val prevEndAt: String?,
    val date: String,
    val nutritionCard: NutritionCard?,
    val afterMealCard: AfterMealCard?,
    val todayRecordCard: TodayRecordCard?,
)
