/*
 * Turns the proto device state and state category enums into the SDK enums by matching numeric
 * values, and rejects numbers that have no counterpart.
 */
package app.mapping

import com.dortaria.alibidm.device.DeviceState
import com.dortaria.alibidm.device.DeviceStateCategory
import com.dortaria.alibidm.internal.proto.EasylogSdkCore

fun EasylogSdkCore.DeviceState2.toDeviceState(): DeviceState {
    // Scans the entries in declaration order and returns the first whose value equals the proto
    // number. For example, number 2 yields the entry with value 2. If nothing matches, it throws
    // IllegalArgumentException.
    return DeviceState.entries.firstNotNullOfOrNull {
        if (it.value == this.number) {
            it
        } else {
            null
        }
    }
        ?: throw IllegalArgumentException("DeviceState value ${this.number} not supported")
}

fun EasylogSdkCore.DeviceStateCategory2.toDeviceStateCategory(): DeviceStateCategory {
    // Uses the same lookup as toDeviceState, applied to the category entries.
    return DeviceStateCategory.entries.firstNotNullOfOrNull {
        if (it.value == this.number) {
            it
        } else {
            null
        }
    }
        ?: throw IllegalArgumentException("DeviceStateCategory value ${this.number} not supported")
}
