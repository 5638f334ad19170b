/*
 * Holds a start and end Weight, readable by Moshi and parcelable on Android.
 */
package com.meldano.feature.lifelog.data.dto

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class Normal(
    val start: Weight,
    val end: Weight
): Parcelable
