/*
 * Builds a Device by wrapping the proto device message in DeviceImpl, together with the executor
 * passed in.
 */
package app.mapping

import com.dortaria.alibidm.device.Device
import com.dortaria.alibidm.internal.proto.EasylogSdkCore
import device.DeviceImpl
import java.util.concurrent.ExecutorService

fun EasylogSdkCore.PROTODevice.createDevice(sdkExecutor: ExecutorService) : Device {
    return DeviceImpl(this, sdkExecutor)
}
