/*
 * Parcelable, Moshi-serialized wrapper for the list of FoodShot values found under a "data" key.
 */
package com.meldano.feature.lifelog.data.dto

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class FoodShotResponse(
    val data: List<FoodShot>,
) : Parcelable
