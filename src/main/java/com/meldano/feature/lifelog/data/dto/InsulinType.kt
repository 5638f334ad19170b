/*
 * A pair of code and name strings, mapped by Moshi and Parcelable on Android.
 */
package com.meldano.feature.lifelog.data.dto

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class InsulinType(
    val code: String,
    val name: String
) : Parcelable
