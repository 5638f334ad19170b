/*
 * Holds the list of meal daily summaries from a JSON response.
 */
package com.meldano.feature.lifelog.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MealDailySummariesResponse(
    val mealDailySummaries: List<MealDailySummary>
)
