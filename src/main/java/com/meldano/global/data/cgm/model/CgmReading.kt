/*
 * One glucose reading from a sensor; sequenceNo, rawData and debugInfo are optional and default to
 * null.
 */
package com.meldano.global.data.cgm.model

import java.util.Date

data class CgmReading(
    val sensorId: String,
    val sequenceNo: Int? = null,
    val glucose: Glucose,
    val measuredAt: Date,
    val calibrationStage: CalibrationStage,
    val trendType: CgmTrendType,
    val rawData: String? = null,
    val debugInfo: String? = null
)
