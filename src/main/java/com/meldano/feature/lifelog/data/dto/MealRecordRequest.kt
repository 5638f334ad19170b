/*
 * Request body for recording a meal; startedAt and foods are required, the rest default to null.
 */
package com.meldano.feature.lifelog.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MealRecordRequest(
    val mealGroupType: String? = null,
    val startedAt: String,
    val foodShotImages: List<Long>? = null,
    val memo: String? = null,
    val foods: List<FoodRequest>,
)
