/*
 * Holds one CGM reading; JsonClass asks Moshi to generate its adapter.
 */
package com.meldano.global.data.cgm.model.dto

import com.meldano.foundation.notification.dto.GlucoseValue
import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class CgmDto(
    val glucoseValue: GlucoseValue,
    val measuredAt: Date,
    val trend: String,
    val sensorId: String? = "",
    val sequenceNumber: Int?,
    val deviceId: Long,
    val calibrationStage: Int,
    val rawData: String?,
    val debugInfo: String?
)
