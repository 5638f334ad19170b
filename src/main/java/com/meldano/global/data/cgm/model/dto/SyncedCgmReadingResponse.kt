/*
 * The server's shape of one synced CGM reading, mapped to the domain CgmReading by toCgmReading,
 * which parses measuredAt through iso8601StringToSeconds then secondsToDate and converts
 * calibrationStage and trend with the imported extension functions.
 */
package com.meldano.global.data.cgm.model.dto

import com.meldano.global.data.cgm.model.CgmReading
import com.meldano.global.data.cgm.model.Glucose
import com.meldano.global.data.cgm.model.serverTrendTypeToCgmTrendType
import com.meldano.global.data.cgm.model.toCalibrationStage
import com.meldano.global.data.extension.iso8601StringToSeconds
import com.meldano.global.data.extension.secondsToDate
import com.squareup.moshi.JsonClass

/**
 * Moshi parses this class with a generated adapter; only sequenceNumber may be absent or null.
 */
@JsonClass(generateAdapter = true)
data class SyncedCgmReadingResponse(
    val glucoseValue: Float,
    val measuredAt: String,
    val trend: String,
    val sensorId: String,
    val sequenceNumber: Int?,
    val calibrationStage: Int,
) {
    /**
     * sensorId is kept as is, and a null sequenceNumber passes through unchanged.
     */
    fun toCgmReading() = CgmReading(
        sensorId = sensorId,
        sequenceNo = sequenceNumber,
        glucose = Glucose(glucoseValue),
        measuredAt = measuredAt.iso8601StringToSeconds().secondsToDate(),
        calibrationStage = calibrationStage.toCalibrationStage(),
        trendType = trend.serverTrendTypeToCgmTrendType(),
    )
}
