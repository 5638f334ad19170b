/*
 * Food entry with an id, name, type, Nutrition and a nullable favorite flag, which a
 * Moshi-generated adapter reads from JSON and which can be passed in a Parcel.
 */
package com.meldano.shared_feature.lifelog.data.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class ManualFood(
    val manualFoodId: Long,
    val name: String,
    val type: String,
    val nutrition: Nutrition,
    val isFavoriteFood: Boolean?
) : Parcelable
