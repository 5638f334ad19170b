/*
 * Immutable, parcelable food entry with ids, name, nutrition and optional details; Moshi reads and
 * writes it through a generated adapter, and three fields default to null.
 */
package com.meldano.shared_feature.lifelog.data.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class FavoriteFood(
    val id: Long?,
    val manualFoodId: Long?,
    val name: String,
    val nutrition: Nutrition,
    val exampleImageUrl: String? = null,
    val isContainedAlcohol: Boolean? = null,
    val isManualFood: Boolean,
    val priorityScore: Int? = null,
    val recommendationType: String?,
) : Parcelable
