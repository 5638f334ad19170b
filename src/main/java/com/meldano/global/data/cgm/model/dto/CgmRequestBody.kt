/*
 * Holds a glucose reading whose JSON adapter Moshi generates at build time; unlike CgmDto,
 * measuredAt is a String, sensorId is required and there is no deviceId.
 */
package com.meldano.global.data.cgm.model.dto

import com.meldano.foundation.notification.dto.GlucoseValue
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CgmRequestBody(
    val glucoseValue: GlucoseValue,
    val measuredAt: String,
    val trend: String,
    val sensorId: String,
    val sequenceNumber: Int?,
    val calibrationStage: Int,
    val rawData: String?,
    val debugInfo: String?,
)
