package com.meldano.global.data.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * 혈당 값과 선택적인 최소/최대 값
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class OptionalGlucoseValue(
    val value: Float?,
    val unit: String,
    val min: Float? = null,
    val max: Float? = null
) : Parcelable
