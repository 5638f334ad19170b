/*
 * Parcelable value read from and written to JSON. It holds a list of Food entries, two nullable
 * ids and four required ints: h, w, x and y.
 */
package com.meldano.feature.lifelog.data.dto

import android.os.Parcelable
import com.meldano.shared_feature.lifelog.data.model.Food
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class DetectionResult(
    val foods: List<Food>,
    val foodId: Long?,
    val manualFoodId: Long?,
    val h: Int,
    val w: Int,
    val x: Int,
    val y: Int,
) : Parcelable
