/*
 * Holds what one meal record's analysis card displays: the food names and optional image, an
 * optional glucose value, the date, calories, start time, meal group and per-food calories.
 */
package com.meldano.feature.report.presentation.detail.analysis.daily_meal

import com.meldano.feature.report.presentation.detail.analysis.meal.GlucoseValueUiModel
import com.meldano.feature.report.presentation.detail.model.MealAnalysisCardType
import com.meldano.shared_feature.lifelog.data.model.MealGroupType
import com.meldano.shared_feature.lifelog.data.model.UnitElement
import com.meldano.shared_feature.lifelog.ui.model.HorizontalBarChartUiModel

import java.time.LocalDateTime

/**
 * Implements MealAnalysisCardType so it can be used wherever that type is expected; the bar chart
 * field defaults to null, so callers may leave it out.
 */
data class MealNutritionCardData(
    val mealRecordId: Long,
    val foodNames: String,
    val foodImage: String?,
    val glucoseValue: GlucoseValueUiModel?,
    val date: String,
    val kcal: UnitElement,
    val startedAt: LocalDateTime,
    val mealGroupType: MealGroupType,
    val foods: List<SimpleFood>,
    val ratioHBarChartData: HorizontalBarChartUiModel? = null
) : MealAnalysisCardType
