/*
 * Carries a glucose value with optional time, sensor, memo and device fields plus a calibration
 * flag; Moshi generates its JSON adapter.
 */
package com.meldano.global.data.cgm.model.dto

import com.squareup.moshi.JsonClass

/**
 * Only deleteImage has a default, so callers must pass every other field, even when it is null.
 */
@JsonClass(generateAdapter = true)
data class BgmRecordRequest(
    val glucoseValue: Float,
    val measuredAt: String?,
    val isCGMCalibration: Boolean,
    val sensorId: String?,
    val memo: String?,
    val bgmSerialNumber: String?,
    val bgmModelName: String?,
    val deleteImage: Boolean? = null,
)
