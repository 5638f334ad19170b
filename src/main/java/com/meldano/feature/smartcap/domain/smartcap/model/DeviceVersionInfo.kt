/*
 * Immutable value grouping a device's serial numbers with its hardware, firmware and software
 * versions.
 */
package com.meldano.feature.smartcap.domain.smartcap.model

data class DeviceVersionInfo(
    val serialNo: String,
    val hardwareVersion: String,
    val firmwareVersion: String,
    val softwareVersion: String,
    val hardwareSerialNo: String
)
