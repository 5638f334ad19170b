/*
 * Holds a required prompt, an optional calibration flag and an optional sensorId.
 */
package com.meldano.feature.lifelog.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SpeechResultRequest(
    val prompt: String,
    val isCalibrationPossible: Boolean?,
    val sensorId: String?
)
