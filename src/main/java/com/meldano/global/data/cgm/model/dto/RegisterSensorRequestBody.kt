/*
 * A plain value holder that Moshi converts through RegisterSensorRequestBodyJsonAdapter; every
 * field is required except sensorInfoString, which is nullable.
 */
package com.meldano.global.data.cgm.model.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RegisterSensorRequestBody(
    val companyName: String,
    val name: String,
    val serialNumber: String,
    val startAt: String,
    val expireAt: String,
    val activateAt: String,
    val measurementCycle: Long,
    val sensorId: String,
    val pinCode: String,
    val sensorInfoString: String?
)
