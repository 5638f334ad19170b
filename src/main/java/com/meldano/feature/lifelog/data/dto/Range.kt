/*
 * Groups a Normal span with min and max Weight bounds, readable by Moshi and parcelable.
 */
package com.meldano.feature.lifelog.data.dto

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class Range(
    val normal: Normal,
    val min: Weight,
    val max: Weight
): Parcelable
