package com.dortaria.alibidm.device

interface DevicePowerManagement {
    /**
     * The level is a nullable Integer. Unboxing it to int without a null check throws.
     */
    val batteryLevel: Int?
    val isBatteryCharging: Boolean
    val isBatteryFull: Boolean
    val isLowBattery: Boolean
}
