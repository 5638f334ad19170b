package com.fendaria.coresdk.transmitter

@ExperimentalUnsignedTypes
/**
 * A class that holds static information about a transmitter.
 */
data class G6StaticInfo(
    val firmwareVersion: String,
    val softwareNumber: UInt,
    val maxRuntimeSeconds: UInt,
    val maxStorageSeconds: UInt,
    val storageTimeSeconds: UInt,
    val sessionLengthSeconds: UInt,
    val warmUpLengthSeconds: UInt,
    val apiVersion: UInt,
)
