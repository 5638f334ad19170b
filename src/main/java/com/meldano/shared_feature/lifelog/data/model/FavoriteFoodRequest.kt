/*
 * Parcelable, Moshi-serialized pair of nullable food ids, one regular and one manual.
 */
package com.meldano.shared_feature.lifelog.data.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class FavoriteFoodRequest(
    val foodId: Long?,
    val manualFoodId: Long?
) : Parcelable
