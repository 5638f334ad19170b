package device

import com.dortaria.alibidm.device.Device
import com.dortaria.alibidm.device.DeviceInformation
import com.dortaria.alibidm.device.DeviceInstanceID
import com.dortaria.alibidm.device.DevicePowerManagement
import com.dortaria.alibidm.device.DeviceStatus
import com.dortaria.alibidm.device.DeviceSupportedFeatures
import com.dortaria.alibidm.device.Mounting
import com.dortaria.alibidm.device.ServicesPermissions
import com.dortaria.alibidm.internal.device.DeviceAccessorInternal
import com.dortaria.alibidm.internal.proto.EasylogSdkCore
import com.google.protobuf.InvalidProtocolBufferException
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService

/**
 * Only the instance ID is taken from the proto. Every other property queries the accessor on each
 * read, so two reads may differ.
 */
class DeviceImpl(
   proto: EasylogSdkCore.PROTODevice,
   sdkExecutor: ExecutorService
) : Device {


    /**
     * One accessor per device, running on the shared sdkExecutor.
     */
    val accessor = DeviceAccessorInternal(sdkExecutor)

    override val deviceInstanceID: DeviceInstanceID = DeviceInstanceID(
        proto.deviceInstanceID.id
    )

    /**
     * Commands are sent through the accessor, keyed only by deviceInstanceID.
     */
    override fun sendFactoryReset() {
        accessor.resetFactory(deviceInstanceID)
    }

    override fun sendImmediateAlert() {
        accessor.sendImmediateAlert(deviceInstanceID)
    }

    /**
     * Fetched again on every access; keep a local copy when one consistent value is needed.
     */
    override val currentMounting: Mounting
        get() = accessor.getMounting(deviceInstanceID)


    override val deviceInformation: DeviceInformation
        get() = accessor.getDeviceInformation(deviceInstanceID)

    override val devicePowerManagement: DevicePowerManagement?
        get() = accessor.getDevicePowerManagement(deviceInstanceID)

    override val deviceSupportedFeatures: DeviceSupportedFeatures
        @Throws(InvalidProtocolBufferException::class, InterruptedException::class, ExecutionException::class)
        get() = accessor.getDeviceSupportedFeatures(deviceInstanceID)

    override val servicesPermissions: ServicesPermissions?
        @Throws(InvalidProtocolBufferException::class, InterruptedException::class, ExecutionException::class)
        get() = accessor.getServicesPermissions(deviceInstanceID)

    override val status: DeviceStatus?
        get() = accessor.getDeviceStatus(deviceInstanceID)

    override val isConnected: Boolean
        get() = accessor.isConnected(deviceInstanceID)

    override val isDeviceUnregistered: Boolean
        @Throws(InvalidProtocolBufferException::class, InterruptedException::class, ExecutionException::class)
        get() = accessor.isUnregistered(deviceInstanceID)

    override val isLastDeviceSyncComplete: Boolean
        @Throws(InterruptedException::class, ExecutionException::class)
        get() = accessor.isLastDeviceSyncComplete(deviceInstanceID)



}
