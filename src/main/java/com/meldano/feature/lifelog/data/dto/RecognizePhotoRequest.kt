/*
 * Holds a calibration-possible flag and a sensorId string, which may be null.
 */
package com.meldano.feature.lifelog.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecognizePhotoRequest(
    val isCalibrationPossible: Boolean,
    val sensorId: String?
)
