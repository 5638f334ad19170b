/*
 * Serializable payload carrying one duration in milliseconds, used to request CGM readings.
 */
package com.meldano.global.data.cgm.model

import kotlinx.serialization.Serializable

@Serializable
data class CgmReadingsRequest(
    val durationMillis: Long
)
