/*
 * JSON body pairing a meter serial number with an integer sequence number.
 */
package com.meldano.feature.smartbgm.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SmartBgmRequest(val serialNumber: String, val sequenceNumber: Int)
