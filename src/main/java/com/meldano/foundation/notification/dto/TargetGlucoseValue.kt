/*
 * Carries four required integer thresholds, mapped to and from JSON via Moshi.
 */
package com.meldano.foundation.notification.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TargetGlucoseValue(
    val veryHigh: Int,
    val high: Int,
    val lowTarget: Int,
    val low: Int
)
