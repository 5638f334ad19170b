/*
 * Defines the Moshi-serialized body for registering a smart cap and maps a MallyaCap into it,
 * flattening its version info into top-level fields.
 */
package com.meldano.feature.smartcap.model

import com.meldano.feature.smartcap.domain.smartcap.model.MallyaCap
import com.squareup.moshi.JsonClass

/**
 * Moshi codegen generates the adapter, so the JSON keys match the property names.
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

/**
 * drugId is supplied by the caller and sent as insulinPenId, deviceInstanceId is sent as a string,
 * and type and manufacturer are sent as their names.
 */
fun MallyaCap.toRequestDto(drugId: Int): MallyaCapRegistrationRequestDto {
    return MallyaCapRegistrationRequestDto(
        deviceInstanceId = deviceInstanceId.toString(),
        productName = type.name,
        nickName = name,
        smartCapId = id,
        insulinPenId = drugId,
        manufacturer = manufacturer.name,
        model = model,
        serialNumber = deviceVersionInfo.serialNo,
        hardwareSerialNumber = deviceVersionInfo.hardwareSerialNo,
        hardwareVersion = deviceVersionInfo.hardwareVersion,
        softwareVersion = deviceVersionInfo.softwareVersion,
        firmwareVersion = deviceVersionInfo.firmwareVersion,
    )
}
