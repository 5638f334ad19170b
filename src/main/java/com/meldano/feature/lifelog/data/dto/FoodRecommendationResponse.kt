package com.meldano.feature.lifelog.data.dto

import com.squareup.moshi.JsonClass

/**
 * Only foodId is required, and the other fields decode as null when missing.
 */
@JsonClass(generateAdapter = true)
/**
 * ```
 * data class FoodRecommendationResponse(
 *   val foodId: Long,
 *   val recommendationType: String?,
 *   val priorityScore: Int?
 * )
 * ```
 */
public data class FoodRecommendationResponse(
  val foodId: Long,
  val recommendationType: String?,
  val priorityScore: Int?
)
