package device

import com.dortaria.alibidm.device.DevicePowerManagement
import com.dortaria.alibidm.internal.proto.EasylogSdkCore

class DevicePowerManagementImpl(
    proto: EasylogSdkCore.PROTODevicePowerManagement
) : DevicePowerManagement {
    override val isLowBattery: Boolean = proto.isLowBattery

    override val isBatteryCharging: Boolean = proto.isBatteryCharging

    override val isBatteryFull: Boolean = proto.isBatteryFull

    /**
     * hasBatteryLevel tells an absent level from 0; without it, an unset level would read as 0.
     */
    override val batteryLevel: Int? = if (proto.hasBatteryLevel()) {
        proto.batteryLevel
    } else {
        null
    }

}
