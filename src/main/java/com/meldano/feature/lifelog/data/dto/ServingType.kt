package com.meldano.feature.lifelog.data.dto

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * 섭취 단위 정보
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class ServingType(
    val servingType: String = "",
    val label: String = ""
) : Parcelable
