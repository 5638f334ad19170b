/*
 * Maps a core device error type onto the public ErrorType enum.
 */
package app.mapping

import com.dortaria.alibidm.event.ErrorType
import com.dortaria.alibidm.internal.proto.EasylogSdkCore

fun EasylogSdkCore.DeviceErrorType.toErrorType(): ErrorType {
    // Unknown numbers throw rather than defaulting.
    return ErrorType.entries.firstOrNull { it.value == number }
        ?: throw IllegalArgumentException("ErrorType value $number not supported")
}
