/*
 * Copies battery flags from a protobuf power-management message and exposes them through
 * DevicePowerManagement.
 */
package device

import com.dortaria.alibidm.device.DevicePowerManagement
import com.dortaria.alibidm.internal.proto.EasylogSdkCore

class DevicePowerManagementImpl(
    proto: EasylogSdkCore.PROTODevicePowerManagement
) : DevicePowerManagement {
    internal val isLowBattery: Boolean = proto.isLowBattery

    internal val isBatteryCharging: Boolean = proto.isBatteryCharging

    internal val isBatteryFull: Boolean = proto.isBatteryFull

    /**
     * Presence is checked because an unset proto int reads as 0; null lets callers tell an unknown
     * level apart from a real level of 0.
     */
    internal val batteryLevel: Int? = if (proto.hasBatteryLevel()) {
        proto.batteryLevel
    } else {
        null
    }

    override fun isLowBattery(): Boolean = isLowBattery
    override fun isBatteryCharging(): Boolean = isBatteryCharging
    override fun isBatteryFull(): Boolean = isBatteryFull
    override fun getBatteryLevel(): Int? = batteryLevel
}
