/*
 * Carries a nutrition analysis: a title, a recommended amount, total nutrition, and optional kcal,
 * good and bad nutrition messages in styled text.
 */
package com.meldano.feature.report.data.dto

import com.meldano.foundation.retrofit2.adapter.StyledString
import com.meldano.shared_feature.lifelog.data.model.Nutrition
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NutritionAnalysisDto(
    val title: String,
    val recommendedAmount: Float,
    val totalNutrition: Nutrition,
    val kcalMessage: StyledString?,
    val goodNutritionMessage: List<StyledString>?,
    val badNutritionMessage: List<StyledString>?
)
