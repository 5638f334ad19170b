/*
 * Holds an insulin drug identifier with its dose; both are required, neither has a default, and
 * instances can be parcelled.
 */
package com.meldano.feature.lifelog.data.dto

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class InsulinDoseDto(
    val drugId: Int,                    // 약품 식별자 ID
    val dose: Float,                    // 인슐린 양
) : Parcelable
