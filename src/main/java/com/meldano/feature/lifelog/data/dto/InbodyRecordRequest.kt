/*
 * Request body for saving an Inbody record: only measuredAt is required, every measurement is an
 * optional InbodyComposition, and sourceType falls back to "PASTA_VIEW" when the caller omits it.
 */
package com.meldano.feature.lifelog.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InbodyRecordRequest(
    val measuredAt: String,

    val weight: InbodyComposition? = null,
    val memo: String? = null,
    val sourceType: String? = "PASTA_VIEW",
    val deleteImage: Boolean? = null,

    val muscleMass: InbodyComposition? = null,
    val bodyFat: InbodyComposition? = null,
    val abdominalFat: InbodyComposition? = null,

    val bodyWater: InbodyComposition? = null,
    val protein: InbodyComposition? = null,
    val minerals: InbodyComposition? = null,

    val visceralFat: InbodyComposition? = null,
    val basalMetabolicRate: InbodyComposition? = null,
)
