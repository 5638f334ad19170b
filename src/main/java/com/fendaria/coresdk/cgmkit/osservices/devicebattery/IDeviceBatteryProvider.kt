package com.fendaria.coresdk.cgmkit.osservices.devicebattery

import android.os.BatteryManager
import com.fendaria.coresdk.cgmkit.osservices.devicebattery.models.DeviceBatteryChargingStatus

// Missing from the first commit: written from its implementation (DeviceBatteryProvider).
interface IDeviceBatteryProvider {
    fun getBatteryManager(): BatteryManager

    fun getCurrentBatteryLevel(): Int

    fun getCurrentChargingStatus(): DeviceBatteryChargingStatus
}
