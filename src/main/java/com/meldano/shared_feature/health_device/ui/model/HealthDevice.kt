/*
 * Declares a serializable UI-side device type with a model and a serial number, and maps a
 * SmartBgm record into its SmartBgmInfo variant by copying model, serial number and BLE address
 * one to one.
 */
package com.meldano.shared_feature.health_device.ui.model

import kotlinx.serialization.Serializable

import com.meldano.feature.smartbgm.data.model.SmartBgm

@Serializable
sealed interface HealthDevice {
    val model: String
    val serialNumber: String

    @Serializable
    data class SmartBgmInfo(
        override val model: String,
        override val serialNumber: String,
        val bleAddress: String,
    ) : HealthDevice
}

fun SmartBgm.toUiModel(): HealthDevice.SmartBgmInfo {
    return HealthDevice.SmartBgmInfo(
        model = this.model,
        serialNumber = this.serialNumber,
        bleAddress = this.bleAddress,
    )
}
