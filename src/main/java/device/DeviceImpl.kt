/*
 * Represents one device as a thin handle: only the instance ID is kept from the proto, and every
 * Device call is forwarded to a DeviceAccessorInternal along with that ID. Nothing is cached here,
 * so each getter asks the accessor again and may return a different value on each call. The
 * accessor is created per DeviceImpl with the SDK executor passed in.
 */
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

class DeviceImpl(
   proto: EasylogSdkCore.PROTODevice,
   sdkExecutor: ExecutorService
) : Device {


    /**
     * Each instance owns its own accessor; it is public, so callers can reach it outside the
     * Device interface.
     */
    val accessor = DeviceAccessorInternal(sdkExecutor)

    /**
     * The only state taken from the proto; it identifies this device in every accessor call.
     */
    internal val deviceInstanceID: DeviceInstanceID = DeviceInstanceID(
        proto.deviceInstanceID.id
    )

    override fun sendFactoryReset() {
        accessor.resetFactory(deviceInstanceID)
    }

    override fun sendImmediateAlert() {
        accessor.sendImmediateAlert(deviceInstanceID)
    }

    override fun getCurrentMounting(): Mounting = accessor.getMounting(deviceInstanceID)


    override fun getDeviceInformation(): DeviceInformation = accessor.getDeviceInformation(deviceInstanceID)

    /**
     * Nullable results are passed through unchanged from the accessor.
     */
    override fun getDevicePowerManagement(): DevicePowerManagement? = accessor.getDevicePowerManagement(deviceInstanceID)

    @Throws(InvalidProtocolBufferException::class, InterruptedException::class, ExecutionException::class)
    override fun getDeviceSupportedFeatures(): DeviceSupportedFeatures = accessor.getDeviceSupportedFeatures(deviceInstanceID)

    @Throws(InvalidProtocolBufferException::class, InterruptedException::class, ExecutionException::class)
    override fun getServicesPermissions(): ServicesPermissions? = accessor.getServicesPermissions(deviceInstanceID)

    override fun getStatus(): DeviceStatus? = accessor.getDeviceStatus(deviceInstanceID)

    override fun isConnected(): Boolean = accessor.isConnected(deviceInstanceID)

    @Throws(InvalidProtocolBufferException::class, InterruptedException::class, ExecutionException::class)
    override fun isDeviceUnregistered(): Boolean = accessor.isUnregistered(deviceInstanceID)

    @Throws(InterruptedException::class, ExecutionException::class)
    override fun isLastDeviceSyncComplete(): Boolean = accessor.isLastDeviceSyncComplete(deviceInstanceID)

    override fun getDeviceInstanceID(): DeviceInstanceID = deviceInstanceID
}
