/*
 * Carries a numeric weight and its unit, which defaults to kg, and can be written to a Parcel.
 */
package com.meldano.feature.lifelog.data.dto

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class Weight(
    val value: Float,
    val unit: String = "kg",
) : Parcelable
