/*
 * Calibration payload that pairs a GlucoseValue with its measurement time string; Moshi generates
 * its adapter.
 */
package com.meldano.global.data.cgm.model.dto

import com.meldano.foundation.notification.dto.GlucoseValue
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CalibrationDto(
    val glucoseValue: GlucoseValue,
    val measuredAt: String
)
