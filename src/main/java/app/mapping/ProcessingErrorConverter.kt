/*
 * Maps a proto pairing error code to DeviceProcessingError by matching numeric values, and throws
 * IllegalArgumentException for unknown numbers.
 */
package app.mapping

import com.dortaria.alibidm.common.DeviceProcessingError
import com.dortaria.alibidm.internal.proto.EasylogSdkCore

fun EasylogSdkCore.PairingErrorCode.toProcessingError(): DeviceProcessingError {
    // Entries are scanned in declaration order, and the first value match wins.
    return DeviceProcessingError.entries.firstNotNullOfOrNull {
        if (it.value == this.number) {
            it
        } else {
            null
        }
    }
        ?: throw IllegalArgumentException("DeviceProcessingError value ${this.number} not supported")
}
