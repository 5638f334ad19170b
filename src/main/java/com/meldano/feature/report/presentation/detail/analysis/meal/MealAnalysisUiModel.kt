/*
 * Carries one meal record shown as a meal analysis card, with an optional image and glucose
 * reading.
 */
package com.meldano.feature.report.presentation.detail.analysis.meal

import com.meldano.feature.report.data.dto.SubMealDto
import com.meldano.feature.report.presentation.detail.model.MealAnalysisCardType
import com.meldano.shared_feature.lifelog.data.model.MealGroupType

/**
 * subMeals defaults to an empty list, so callers without sub-meal data can leave it out.
 */
data class MealAnalysisUiModel(
    val mealRecordId: Long,
    val foodNames: String,
    val foodImage: String?,
    val mealGroupType: MealGroupType,
    val glucoseValue: GlucoseValueUiModel?,
    val kcal: String,
    val date: String,
    val subMeals: List<SubMealDto> = emptyList(),
) : MealAnalysisCardType
