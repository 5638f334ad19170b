/*
 * Holds a title and a list of MealAnalysis entries for JSON mapping.
 */
package com.meldano.feature.report.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DailyRecordDto(
    val title: String,
    val mealAnalysisDetails: List<MealAnalysis>,
) {

}
