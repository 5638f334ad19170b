/*
 * Declares the seven fields that DailyMealAnalysisDtoJsonAdapter reads and writes; only
 * currentEndAt and date are non-null, and @JsonClass lets Moshi find that adapter.
 */
package com.meldano.feature.report.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DailyMealAnalysisDto(
    val currentEndAt: String,
    val nextEndAt: String?,
    val prevEndAt: String?,
    val date: String,
    val nutritionAnalysis: NutritionAnalysisDto?,
    @Json(name = "glucoseChart")
    val glucoseChart: GlucoseChartDto?,
    val dailyRecord: DailyRecordDto?
)
