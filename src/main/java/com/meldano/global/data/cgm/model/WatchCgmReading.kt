/*
 * Holds one glucose reading with its sensor, unit, measurement time as a Long and trend,
 * serializable with kotlinx.serialization.
 */
package com.meldano.global.data.cgm.model

import kotlinx.serialization.Serializable

@Serializable
data class WatchCgmReading(
    val sensorId: String,
    val glucoseValue: Float,
    val unit: String,
    val measuredAt: Long,
    val trendType: CgmTrendType,
)
