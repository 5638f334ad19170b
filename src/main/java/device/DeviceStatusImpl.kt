/*
 * Converts the protobuf device state and state category into SDK enums once, at construction,
 * through the toDeviceState and toDeviceStateCategory mappings, and returns the stored values from
 * the DeviceStatus getters.
 */
package device

import app.mapping.toDeviceState
import app.mapping.toDeviceStateCategory
import com.dortaria.alibidm.device.DeviceState
import com.dortaria.alibidm.device.DeviceStateCategory
import com.dortaria.alibidm.device.DeviceStatus
import com.dortaria.alibidm.internal.proto.EasylogSdkCore

class DeviceStatusImpl(
    deviceStatusProto: EasylogSdkCore.PROTODeviceStatus
) : DeviceStatus {
    internal val deviceState: DeviceState =
        deviceStatusProto.deviceState.toDeviceState()

    internal val deviceStateCategory: DeviceStateCategory =
        deviceStatusProto.deviceStateCategory.toDeviceStateCategory()

    override fun getDeviceState(): DeviceState = deviceState
    override fun getDeviceStateCategory(): DeviceStateCategory = deviceStateCategory
}
