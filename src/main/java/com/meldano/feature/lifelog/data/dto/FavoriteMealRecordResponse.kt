/*
 * Holds a favorite meal record that Moshi reads and that travels between Android components as a
 * Parcelable. Only memo may be null.
 */
package com.meldano.feature.lifelog.data.dto

import android.os.Parcelable
import com.meldano.shared_feature.lifelog.data.model.Food
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class FavoriteMealRecordResponse(
    val foodShotResults: List<FoodShot>,
    val memo: String?,
    val foods: List<Food>
): Parcelable
