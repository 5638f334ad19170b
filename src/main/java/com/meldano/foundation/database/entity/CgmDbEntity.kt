/*
 * Read-only property contract that CgmEntity implements, so callers can work through this type.
 */
package com.meldano.foundation.database.entity

interface CgmDbEntity {
    val id: Long
    val sensorId: String
    val glucoseValue: Float
    val trendType: Int
    val measuredAt: Long
    val sequenceNo: Int?
    val calibrationStage: Int
    val rawData: String?
    val debugInfo: String?
}
