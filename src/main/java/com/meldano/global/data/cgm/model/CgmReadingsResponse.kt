/*
 * Serializable payload pairing a Long putDataTime value with a list of WatchCgmReading entries.
 */
package com.meldano.global.data.cgm.model

import kotlinx.serialization.Serializable

@Serializable
data class CgmReadingsResponse(
    val putDataTime: Long,
    val cgmReadings: List<WatchCgmReading>
)
