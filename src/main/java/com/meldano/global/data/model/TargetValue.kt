/*
 * Holds four integer values that can be passed through Android parcels, serialized by
 * kotlinx.serialization, or read and written as JSON by a generated Moshi adapter.
 */
package com.meldano.global.data.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
@JsonClass(generateAdapter = true)
data class TargetValue(
    val veryHigh: Int,
    val high: Int,
    val lowTarget: Int,
    val low: Int,
) :
    Parcelable
