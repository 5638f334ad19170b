package com.meldano.feature.lifelog.data.dto

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * insulinType, insulinTypeName and dose have no defaults, so callers must always pass them, though
 * dose may be null.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class Insulin(
    val id: Long? = null,               // 인슐린 식별자
    val insulinType: String,            // 인슐린 형태
    val insulinTypeName: String,        // 인슐린 형태 이름
    val drugId: Int? = null,            // 약품 식별자, Null 가능
    val drugName: String? = null,       // 약품명
    val dose: Float?                    // 인슐린 양
) : Parcelable
