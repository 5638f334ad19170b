package com.fendaria.coresdk.cgmkit.osservices.devicebattery.models

/**
 * Represents the device battery status with both battery level and charging status.
 *
 * @property batteryLevelStatus The battery level status
 * @property batteryChargingStatus The battery charging status
 */
data class DeviceBatteryStatus(
    val batteryLevelStatus: DeviceBatteryLevelStatus,
    val batteryChargingStatus: DeviceBatteryChargingStatus
) {
    /**
     * Returns true if the device is charging or full.
     */
    val isCharging: Boolean
        get() = batteryChargingStatus == DeviceBatteryChargingStatus.Charging ||
                batteryChargingStatus == DeviceBatteryChargingStatus.Full
}
