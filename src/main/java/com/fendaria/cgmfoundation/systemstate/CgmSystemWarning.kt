package com.fendaria.cgmfoundation.systemstate

import kotlinx.serialization.Serializable

// Missing from the first commit: written from its callers (members they use only).
@Serializable
sealed class CgmSystemWarning {
    @Serializable
    data class DeviceBattery(val deviceBatteryWarning: DeviceBatteryWarning) : CgmSystemWarning()

    @Serializable
    data class DiskSpace(val diskSpaceWarning: DiskSpaceWarning) : CgmSystemWarning()

    @Serializable
    data class BleUnavailable(val bleUnavailableReason: BleUnavailableReason) : CgmSystemWarning()

    @Serializable
    object TimeLoss : CgmSystemWarning()

    @Serializable
    object DndPermissionsDenied : CgmSystemWarning()
}
