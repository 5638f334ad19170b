/*
 * Reads the device battery through the platform BatteryManager, which is looked up from the
 * supplied Context on every call. The level and status methods each fetch a fresh manager and
 * query one integer property. Status codes are mapped onto DeviceBatteryChargingStatus, and any
 * code other than not-charging, charging or full becomes NotDetermined.
 */
package com.fendaria.coresdk.cgmkit.osservices.devicebattery

import android.content.Context
import android.os.BatteryManager
import com.fendaria.coresdk.cgmkit.osservices.devicebattery.models.DeviceBatteryChargingStatus
import app.loader.DualKeyDecoder
import app.loader.SeedProvider

class DeviceBatteryProvider(private val context: Context) : IDeviceBatteryProvider {
    /**
     * The cast throws if the lookup returns null or a service of another type.
     */
    override fun getBatteryManager(): BatteryManager {
        // The service name is stored encoded
        return context.getSystemService(
            DualKeyDecoder.decode(
                "",
                (SeedProvider.seed() xor 0xffffaf73.toInt()).toShort(),
                (SeedProvider.seed() xor 0xffffb3dd.toInt()).toShort()
            )
        ) as BatteryManager
    }

    override fun getCurrentBatteryLevel(): Int {
        // This is the capacity property, which the platform returns as Integer.MIN_VALUE when it
        // is unsupported.
        return getBatteryManager().getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
    }

    override fun getCurrentChargingStatus(): DeviceBatteryChargingStatus {
        return when (getBatteryManager().getIntProperty(BatteryManager.BATTERY_PROPERTY_STATUS)) {
            BatteryManager.BATTERY_STATUS_NOT_CHARGING -> DeviceBatteryChargingStatus.NotCharging
            BatteryManager.BATTERY_STATUS_CHARGING -> DeviceBatteryChargingStatus.Charging
            BatteryManager.BATTERY_STATUS_FULL -> DeviceBatteryChargingStatus.Full
            else -> DeviceBatteryChargingStatus.NotDetermined
        }
    }
}
