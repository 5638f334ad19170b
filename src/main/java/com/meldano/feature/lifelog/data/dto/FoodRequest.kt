package com.meldano.feature.lifelog.data.dto

import com.squareup.moshi.JsonClass

/**
 * Only the three ids default to null. The amount fields must be passed explicitly, even as null.
 */
@JsonClass(generateAdapter = true)
/**
 * ```
 * data class FoodRequest(
 *   val foodId: Long? = null,
 *   val manualFoodId: Long? = null,
 *   val foodShot: FoodShotResultIndexDto? = null,
 *   val amount: Float?,
 *   val amountUnit: String?,
 *   val servingTypeQuantity: Float?
 * )
 * ```
 */
public data class FoodRequest(
  val foodId: Long? = null,
  val manualFoodId: Long? = null,
  val foodShot: FoodShotResultIndexDto? = null,
  val amount: Float?,
  val amountUnit: String?,
  val servingTypeQuantity: Float?
)
