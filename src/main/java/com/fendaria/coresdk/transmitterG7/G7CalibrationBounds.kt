/*
 * Holds a transmitter's calibration-bounds state and builds it from a CalibrationBoundsResponse,
 * copying most fields as they are and widening two of them to UInt.
 */
package com.fendaria.coresdk.transmitterG7

import com.fendaria.coresdk.transmitterG7.auth.DisplayType
import com.fendaria.coresdk.transmitterG7.command.response.CalibrationBoundsResponse
import com.fendaria.coresdk.transmitterG7.command.response.G7CalibrationProcessingStatus

/**
 * As a data class, equality, hashCode and copy cover all eight fields.
 */
@ExperimentalUnsignedTypes
data class G7CalibrationBounds(
    val sessionNumber: UInt,
    val sessionSignature: UInt,
    val lastBgValue: UInt,
    val lastCalibrationTime: UInt,
    val calibrationProcessingStatus: G7CalibrationProcessingStatus,
    val calibrationsPermitted: Boolean,
    val lastBGDisplay: DisplayType,
    val lastProcessingUpdateTime: UInt
)

/**
 * Narrowing before widening keeps only the low bits as unsigned values: the session number keeps 8
 * bits (a signed -1 becomes 255u) and the last BG value keeps 16 bits (-1 becomes 65535u).
 */
@ExperimentalUnsignedTypes
fun CalibrationBoundsResponse.toG7CalibrationBounds() = G7CalibrationBounds(
    sessionNumber = sessionNumber.toUByte().toUInt(),
    sessionSignature = sessionSignature,
    lastBgValue = lastBGvalue.toUShort().toUInt(),
    lastCalibrationTime = lastCalibrationTime,
    calibrationProcessingStatus = calibrationProcessingStatus,
    calibrationsPermitted = calibrationsPermitted,
    lastBGDisplay = lastBGDisplay,
    lastProcessingUpdateTime = lastProcessingUpdateTime
)
