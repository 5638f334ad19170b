package com.fendaria.coresdk.cgmkit.persistence.interfaces

import com.fendaria.coresdk.cgmkit.cloudservices.bulkdata.models.SlimDeviceSettings

// Missing from the first commit: written from its implementation (DeviceSettingsRepository).
/** Keeps the latest device settings record sent with the bulk data. */
interface IDeviceSettingsRepository {
    suspend fun getSlimDeviceSettings(): SlimDeviceSettings?

    suspend fun setSlimDeviceSettings(slimDeviceSettings: SlimDeviceSettings)
}
