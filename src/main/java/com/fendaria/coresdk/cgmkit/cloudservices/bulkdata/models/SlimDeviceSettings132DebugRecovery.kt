package com.fendaria.coresdk.cgmkit.cloudservices.bulkdata.models

/**
 * Device settings model that holds only primitive values and nullable strings.
 */
data class SlimDeviceSettings132DebugRecovery(
    val isBlindedMode: Boolean,
    val isMmolDisplayMode: Boolean,
    val is24HourMode: Boolean,
    val language: String?,
    val softwareNumber: String?,
    val appVersion: String?
) {
    companion object {
        /**
         * Converts the SlimDeviceSettings132DebugRecovery to a regular SlimDeviceSettings.
         * Missing strings become empty strings.
         *
         * @return the corresponding SlimDeviceSettings.
         */
        fun SlimDeviceSettings132DebugRecovery.toSlimDeviceSettings(): SlimDeviceSettings {
            return SlimDeviceSettings(
                isBlindedMode,
                isMmolDisplayMode,
                is24HourMode,
                language.orEmpty(),
                softwareNumber.orEmpty(),
                appVersion.orEmpty()
            )
        }
    }
}
