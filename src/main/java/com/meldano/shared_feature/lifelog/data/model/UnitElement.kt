/*
 * Holds a measurement value with its unit, an optional type and display text, as Parcelable and
 * Moshi JSON.
 */
package com.meldano.shared_feature.lifelog.data.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class UnitElement(
    val type: String? = null,
    val value: Float?,
    val unit: String?,
    val display: String? = null
) : Parcelable
