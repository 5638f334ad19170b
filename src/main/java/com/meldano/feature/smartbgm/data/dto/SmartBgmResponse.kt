/*
 * Moshi-generated JSON model pairing a device id with its serial and sequence numbers.
 */
package com.meldano.feature.smartbgm.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SmartBgmResponse(
    val id: String,
    val serialNumber: String,
    val sequenceNumber: Int,
)
