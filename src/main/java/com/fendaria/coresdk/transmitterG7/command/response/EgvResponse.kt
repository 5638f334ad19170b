package com.fendaria.coresdk.transmitterG7.command.response

// Missing from the first commit: the decoded fields of the transmitter's EGV answer, as G7Reading reads them. The
// answer's byte layout is not in the first commit (nor is the controller that reads it), so this holds the fields
// only.
@ExperimentalUnsignedTypes
data class EgvResponse(
    val timeStamp: UInt,
    val sessionNumber: UByte,
    val value: UShort,
    val rate: Int,
    val predictiveValue: UShort,
    val algorithmState: UByte,
    val secondaryAlgorithmState: UByte
)
