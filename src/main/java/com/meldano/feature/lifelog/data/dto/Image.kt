package com.meldano.feature.lifelog.data.dto

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * A stored record photo; url is where the app loads it from.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class Image(
    val url: String,
) : Parcelable
