/*
 * Bundles a weight record: timestamp text, weight, and optional uuid, memo and image-deletion
 * flag.
 */
package com.meldano.feature.lifelog.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WeightRecordRequest(
    val measuredAt: String,
    val weight: Weight,
    val uuid: String? = null,
    val memo: String? = null,
    val deleteImage: Boolean? = null,
)
