/*
 * Holds one food entry as an immutable value that Moshi converts to and from JSON through a
 * generated adapter and that Android can pass between components as a Parcelable.
 */
package com.meldano.shared_feature.lifelog.data.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * Kotlin callers must pass name and isFavoriteFood, the only parameters without defaults; every
 * other field may be left out.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class Food(
    val id: Long = -1L,
    val foodId: Long = -1L,
    val manualFoodId: Long = -1L,
    val name: String,
    val nutrition: Nutrition = Nutrition(),
    val exampleImageUrl: String? = null,
    val isManualFoodDeleted: Boolean = false,
    val product: FoodProductInfo? = null,
    val isContainedAlcohol: Boolean? = false,
    val recommendationType: String? = null,
    val priorityScore: Int? = null,
    val isFavoriteFood: Boolean?
) : Parcelable
