/*
 * Holds one set of calibration bounds as unsigned values, built either directly or from a bounds
 * response.
 */
package com.fendaria.coresdk.transmitter

import com.fendaria.coresdk.transmitter.command.G6BoundsResponse

@ExperimentalUnsignedTypes
data class G6CalibrationBounds(val weight: UInt,
                               val calBoundError1: UInt,
                               val calBoundError0: UInt,
                               val calBoundMin: UInt,
                               val calBoundMax: UInt,
                               val lastBGvalue: UInt,
                               val lastCalibrationTime: UInt,
                               val autoCalibration: Boolean) {

    /**
     * Copies each response field in declaration order, converting most to UInt. The
     * lastCalibrationTime is the response's seconds field, passed without conversion, so it must
     * already be a UInt. The autoCalibration flag is passed through unchanged.
     */
    constructor(calBoundResponse: G6BoundsResponse) : this(calBoundResponse.weight.toUInt(),
            calBoundResponse.calBoundError1.toUInt(),
            calBoundResponse.calBoundError0.toUInt(),
            calBoundResponse.calBoundMin.toUInt(),
            calBoundResponse.calBoundMax.toUInt(),
            calBoundResponse.lastBGValue.toUInt(),
            calBoundResponse.lastCalibrationTimeSeconds,
            calBoundResponse.autoCalibration)
}
