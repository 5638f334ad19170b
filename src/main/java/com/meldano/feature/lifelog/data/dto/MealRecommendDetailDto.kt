/*
 * Holds one meal recommendation detail read from JSON; id, name and recommendation are required,
 * while the other four fields may be null.
 */
package com.meldano.feature.lifelog.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MealRecommendDetailDto(
    val id: Long,
    val name: String,
    val recordCount: Int?,
    val deviceCompanyName: String?,
    val recommendation: Recommendation,
    val glucoseAnalysis: GlucoseAnalysis?,
    val nutritionAnalysis: NutritionAnalysis?,
)
