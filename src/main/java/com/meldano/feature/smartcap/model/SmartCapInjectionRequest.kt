/*
 * Holds one injection record (cap, mounting, pen, dose and time) as a JSON request body with every
 * field required.
 */
package com.meldano.feature.smartcap.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SmartCapInjectionRequest(
    val duid: String,
    val sourceType: String,
    val smartCapId: String,
    val smartCapMountingId: Int,
    val insulinPenId: Int,
    val dose: Float,
    val injectedAt: String,
)
