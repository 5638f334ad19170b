package com.dortaria.alibidm.device

/**
 * Both the exact state and its category are declared non-null.
 */
interface DeviceStatus {
    val deviceState: DeviceState
    val deviceStateCategory: DeviceStateCategory
}
