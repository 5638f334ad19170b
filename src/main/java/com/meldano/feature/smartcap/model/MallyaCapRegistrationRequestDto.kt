package com.meldano.feature.smartcap.model

import com.squareup.moshi.JsonClass

/**
 * Moshi generates this adapter, and property names are the JSON keys, so renaming a property
 * changes the payload.
 */
@JsonClass(generateAdapter = true)
data class MallyaCapRegistrationRequestDto(
    val deviceInstanceId: String,
    val productName: String,
    val nickName: String,
    val smartCapId: String,
    val insulinPenId: Int,
    val manufacturer: String,
    val model: String,
    val serialNumber: String,
    val hardwareSerialNumber: String,
    val hardwareVersion: String,
    val softwareVersion: String,
    val firmwareVersion: String
)
