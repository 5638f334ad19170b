/*
 * Pairs a glucose value with a trend label that may be null.
 */
package com.meldano.global.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BloodGlucoseInfo(
    val glucose: OptionalGlucoseValue,
    val trend: String?
)
