/*
 * Maps a BatteryInfoResponse to G6BatteryStatus, and the JvmName annotation sets the Java class
 * name.
 */
@file:JvmName("G6BatteryStatusKt")

package com.fendaria.coresdk.transmitter

import com.fendaria.coresdk.transmitter.command.BatteryInfoResponse
import kotlin.ExperimentalUnsignedTypes

/**
 * The arguments are positional, so they must follow the constructor's field order.
 */
@ExperimentalUnsignedTypes
fun BatteryInfoResponse.toG6BatteryStatus(): G6BatteryStatus = G6BatteryStatus(
    staticVoltage,
    dynamicVoltage,
    transmitterRuntimeDays,
    temperature
)
