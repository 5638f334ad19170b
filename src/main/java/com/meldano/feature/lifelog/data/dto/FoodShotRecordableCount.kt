/*
 * Per-meal counts for breakfast, lunch and dinner, each a required Int in JSON.
 */
package com.meldano.feature.lifelog.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FoodShotRecordableCount(
  val breakfast: Int,
  val lunch: Int,
  val dinner: Int
)
