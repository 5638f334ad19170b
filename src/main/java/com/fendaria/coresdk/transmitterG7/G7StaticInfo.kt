/*
 * Holds a transmitter's fixed identity and timing values as an immutable data class, with
 * apiVersion defaulting to 4 when omitted.
 */
package com.fendaria.coresdk.transmitterG7

/**
 * Marks the class with the unsigned-types opt-in marker, so code that uses it must opt in too.
 */
@ExperimentalUnsignedTypes
data class G7StaticInfo(
    val firmwareVersion: String,
    val softwareNumber: UInt,
    val siliconVersion: UInt,
    val algorithmVersion: UInt,
    val hardwareVersion: UInt,
    val serialNumber: String,
    val sessionLengthSeconds: UInt,
    val warmUpLengthSeconds: UInt,
    val maxRuntimeSeconds: UInt,
    val apiVersion: UInt = 4U
)
