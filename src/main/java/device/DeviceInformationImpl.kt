package device

import com.dortaria.alibidm.device.DeviceInformation
import com.dortaria.alibidm.internal.proto.EasylogSdkCore

/**
 * Every field is copied once at construction, so a device change needs a new instance. Unset proto
 * strings read as empty, never null.
 */
class DeviceInformationImpl(
    deviceInfoProto: EasylogSdkCore.PROTODeviceInformation
) : DeviceInformation {
    override val manufacturerName: String = deviceInfoProto.manufacturerName

    override val modelNumber: String = deviceInfoProto.modelNumber

    override val serialNumber: String = deviceInfoProto.serialNumber

    override val firmwareRevision: String = deviceInfoProto.firmwareRevision

    override val softwareRevision: String = deviceInfoProto.softwareRevision

    override val hardwareRevision: String = deviceInfoProto.hardwareRevision

    override val hardwareSerialNumber: String = deviceInfoProto.hardwareSerialNumber
}
