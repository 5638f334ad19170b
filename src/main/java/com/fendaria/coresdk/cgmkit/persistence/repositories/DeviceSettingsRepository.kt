/*
 * Stores and loads a single device-settings record through the DAO, copying the slim cloud model
 * into the stored entity field by field and back again. Both methods use one fixed key, so they
 * always read and write the same row. Database exceptions are caught and passed to
 * notifyDatabaseError from the publisher base class rather than thrown.
 */
package com.fendaria.coresdk.cgmkit.persistence.repositories

import com.fendaria.coresdk.cgmkit.cloudservices.bulkdata.models.SlimDeviceSettings
import com.fendaria.coresdk.cgmkit.persistence.daos.KeyDeviceSettingsDAO
import com.fendaria.coresdk.cgmkit.persistence.entities.KeyDeviceSettings
import com.fendaria.coresdk.cgmkit.persistence.eventmonitor.PersistenceEventPublisher
import com.fendaria.coresdk.cgmkit.persistence.interfaces.IDeviceSettingsRepository

internal class DeviceSettingsRepository(
    private val keyDeviceSettingsDAO: KeyDeviceSettingsDAO,
    ) : PersistenceEventPublisher(), IDeviceSettingsRepository {

    companion object {
        /**
         * The only key either method uses; changing it makes settings stored earlier unreachable
         * by getSlimDeviceSettings.
         */
        private const val SLIM_DEVICE_SETTINGS_KEY = ""
    }

    override suspend fun getSlimDeviceSettings(): SlimDeviceSettings? {
        try {
            // When the DAO finds no row, let is skipped and null is returned without building a
            // model.
            return keyDeviceSettingsDAO.getValue(SLIM_DEVICE_SETTINGS_KEY)?.let { deviceSettings ->
                SlimDeviceSettings(
                    isBlindedMode               = deviceSettings.isBlindedMode,
                    isMmolDisplayMode           = deviceSettings.isMmolDisplayMode,
                    is24HourMode                = deviceSettings.is24HourMode,
                    language                    = deviceSettings.language,
                    softwareNumber              = deviceSettings.softwareNumber,
                    appVersion                  = deviceSettings.appVersion
                )
            }
        } catch (e: Exception) {
            // Execution falls through to return null, so a caller sees a failed read the same way
            // as a missing record; only the published error tells the two apart.
            notifyDatabaseError(e)
        }
        return null
    }

    override suspend fun setSlimDeviceSettings(slimDeviceSettings: SlimDeviceSettings) {
        try {
            keyDeviceSettingsDAO.insert(
                KeyDeviceSettings(
                    key                         = SLIM_DEVICE_SETTINGS_KEY,
                    isBlindedMode               = slimDeviceSettings.isBlindedMode,
                    isMmolDisplayMode           = slimDeviceSettings.isMmolDisplayMode,
                    is24HourMode                = slimDeviceSettings.is24HourMode,
                    language                    = slimDeviceSettings.language,
                    softwareNumber              = slimDeviceSettings.softwareNumber,
                    appVersion                  = slimDeviceSettings.appVersion
                )
            )
        } catch (e: Exception) {
            // A failed write is reported but not rethrown, so the caller returns normally.
            notifyDatabaseError(e)
        }
    }
}
