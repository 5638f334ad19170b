/*
 * Carries battery readings: two unsigned voltages, runtime in days and a signed temperature byte.
 */
package com.fendaria.coresdk.transmitter

import kotlin.ExperimentalUnsignedTypes

@ExperimentalUnsignedTypes
data class G6BatteryStatus(
    val staticVoltage: UShort,
    val dynamicVoltage: UShort,
    val transmitterRuntimeDays: UByte,
    val temperature: Byte
)
