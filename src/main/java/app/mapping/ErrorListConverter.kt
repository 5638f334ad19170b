/*
 * Turns proto errors into DeviceError objects, each backed by an ErrorEvent that holds the proto
 * error and the given executor.
 */
package app.mapping

import com.dortaria.alibidm.event.DeviceError
import com.dortaria.alibidm.internal.proto.EasylogSdkCore
import events.ErrorEvent
import java.util.concurrent.ExecutorService

fun EasylogSdkCore.PROTOErrorList.toDeviceErrors(sdkExecutor: ExecutorService) : List<DeviceError> {
    // Every element gets the same executor, and the list order is kept.
    return this.errorsList.map { it.toDeviceError(sdkExecutor) }
}

fun EasylogSdkCore.PROTOError.toDeviceError(sdkExecutor: ExecutorService) : DeviceError {
    return ErrorEvent(this, sdkExecutor)
}
