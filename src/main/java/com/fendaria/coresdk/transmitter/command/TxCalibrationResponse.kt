/*
 * Parses the calibration command's response: the base class gets the bytes with payload size 5,
 * then calibrationStatus is read before init checks the response code.
 */
package com.fendaria.coresdk.transmitter.command

import com.fendaria.coresdk.transmitter.util.getUInt8

@ExperimentalUnsignedTypes
class TxCalibrationResponse(responseData: ByteArray) :
    CommandResponse(responseData, PAYLOAD_SIZE_) {
    companion object {
        const val PAYLOAD_SIZE_ = 5
    }

    val calibrationStatus: UByte = byteBuffer.getUInt8()

    init {
        // Reject responses that do not belong to the calibration command.
        if (responseCode != TxOpcode.toResponseCode(TxOpcode.Calibration.value)) {
            throw IllegalStateException("")
        }
    }
}
