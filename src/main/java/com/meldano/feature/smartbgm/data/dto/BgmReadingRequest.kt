/*
 * JSON body for one glucose reading plus the meter's identity; only memo may be null.
 */
package com.meldano.feature.smartbgm.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BgmReadingRequest(
    val glucoseValue: Float,
    val measuredAt: String,
    val memo: String?,
    val modelName: String,
    val serialNumber: String,
)
