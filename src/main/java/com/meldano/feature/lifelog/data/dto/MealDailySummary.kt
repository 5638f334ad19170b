/*
 * Pairs a meal group type string with an integer count.
 */
package com.meldano.feature.lifelog.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MealDailySummary(
    val mealGroupType: String,
    val count: Int,
)
