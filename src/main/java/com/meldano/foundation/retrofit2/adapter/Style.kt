package com.meldano.foundation.retrofit2.adapter

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * The style of the text's chars startIndex..endIndex (both inclusive): a colour and a typography
 * name, either of which may be missing.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class Style(
    val startIndex: Int,
    val endIndex: Int,
    val color: String?,
    val typography: String?,
) : Parcelable
