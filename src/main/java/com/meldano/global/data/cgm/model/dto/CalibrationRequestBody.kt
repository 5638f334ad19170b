/*
 * Calibration request body that carries a glucose value, its measurement time and a sensorId;
 * Moshi generates its adapter.
 */
package com.meldano.global.data.cgm.model.dto

import com.meldano.foundation.notification.dto.GlucoseValue
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CalibrationRequestBody(val glucoseValue: GlucoseValue, val measuredAt: String, val sensorId: String)
