/*
 * Moshi-mapped pair of required strings, lowGlucoseStartedAt and lowGlucoseEndedAt.
 */
package com.meldano.feature.lifelog.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LowGlucosePeriods(
    val lowGlucoseStartedAt: String,
    val lowGlucoseEndedAt: String
)
