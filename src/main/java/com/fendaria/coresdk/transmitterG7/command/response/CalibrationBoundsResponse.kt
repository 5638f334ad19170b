package com.fendaria.coresdk.transmitterG7.command.response

import com.fendaria.coresdk.transmitterG7.auth.DisplayType

// Missing from the first commit: the decoded fields of the transmitter's calibration-bounds answer, as
// toG7CalibrationBounds reads them (the byte layout is not in the first commit).
@ExperimentalUnsignedTypes
data class CalibrationBoundsResponse(
    val sessionNumber: UByte,
    val sessionSignature: UInt,
    val lastBGvalue: UShort,
    val lastCalibrationTime: UInt,
    val calibrationProcessingStatus: G7CalibrationProcessingStatus,
    val calibrationsPermitted: Boolean,
    val lastBGDisplay: DisplayType,
    val lastProcessingUpdateTime: UInt
)
