/*
 * Immutable food photo record (id, image, detection results), parcelable and JSON-mapped via
 * FoodShotJsonAdapter.
 */
package com.meldano.feature.lifelog.data.dto

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class FoodShot(
  val id: Long,
  val image: Image,
  val results: List<DetectionResult>
) : Parcelable
