/*
 * Snapshots a protobuf device-information message into plain string fields and exposes them
 * through the DeviceInformation getters, so later reads never touch the proto.
 */
package device

import com.dortaria.alibidm.device.DeviceInformation
import com.dortaria.alibidm.internal.proto.EasylogSdkCore

class DeviceInformationImpl(
    deviceInfoProto: EasylogSdkCore.PROTODeviceInformation
) : DeviceInformation {
    /**
     * Protobuf string getters return an empty string, not null, for unset fields, so every getter
     * here returns a non-null value and an absent field appears as empty.
     */
    internal val manufacturerName: String = deviceInfoProto.manufacturerName

    internal val modelNumber: String = deviceInfoProto.modelNumber

    internal val serialNumber: String = deviceInfoProto.serialNumber

    internal val firmwareRevision: String = deviceInfoProto.firmwareRevision

    internal val softwareRevision: String = deviceInfoProto.softwareRevision

    internal val hardwareRevision: String = deviceInfoProto.hardwareRevision

    internal val hardwareSerialNumber: String = deviceInfoProto.hardwareSerialNumber

    override fun getManufacturerName(): String = manufacturerName
    override fun getModelNumber(): String = modelNumber
    override fun getSerialNumber(): String = serialNumber
    override fun getFirmwareRevision(): String = firmwareRevision
    override fun getSoftwareRevision(): String = softwareRevision
    override fun getHardwareRevision(): String = hardwareRevision
    override fun getHardwareSerialNumber(): String = hardwareSerialNumber
}
