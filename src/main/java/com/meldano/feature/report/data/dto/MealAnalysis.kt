/*
 * Holds one meal record's analysis for Moshi JSON: its id, food names, start time and optional
 * image, glucose, calories and grouping detail.
 */
package com.meldano.feature.report.data.dto

import com.meldano.shared_feature.lifelog.data.model.Nutrition
import com.squareup.moshi.JsonClass
import java.time.LocalDateTime

/**
 * The last four fields have defaults, so callers constructing it may omit them.
 */
@JsonClass(generateAdapter = true)
data class MealAnalysis(
    val mealRecordId: Long,
    val foodNames: String,
    val foodImage: String?,
    val glucoseValue: MealGlucose?,
    val kcal: Float?,
    val startedAt: LocalDateTime,

    val mealGroupType: String? = null,
    val subMeals: List<SubMealDto>? = emptyList(),
    val foods: List<SimpleFoodDto>? = emptyList(),
    val totalNutrition: Nutrition? = null
)
