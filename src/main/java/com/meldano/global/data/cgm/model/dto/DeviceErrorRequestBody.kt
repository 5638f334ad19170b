/*
 * Carries a sensor's id and error code as a JSON request body.
 */
package com.meldano.global.data.cgm.model.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceErrorRequestBody(
    val sensorId: String,
    val errorCode: String
)
