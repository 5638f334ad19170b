/*
 * Holds one diagnostic record: unsigned start and end times and optional raw bytes.
 */
package com.fendaria.coresdk.transmitterG7

@ExperimentalUnsignedTypes
data class G7DiagnosticReading(val startTime: UInt, val endTime: UInt, val data: ByteArray?)
