/*
 * Holds one sensor record read from or written to JSON; every field except terminateAt is
 * non-null, and the JsonClass annotation lets Moshi use a dedicated adapter class for it.
 */
package com.meldano.global.data.cgm.model.dto

import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class SensorDto(
    val id: Long,
    val serialNumber: String,
    val companyName: String,
    val name: String,
    val startAt: Date,
    val expireAt: Date,
    val status: String,
    val terminateAt: Date?,
    val activateAt: Date,
    val measurementCycle: Int,
    val ordinalNumber: Int,
    val sensorId: String,
    val pinCode: String
)
