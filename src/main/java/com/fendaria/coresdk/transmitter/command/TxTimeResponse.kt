/*
 * Parses the transmitter-time response. CommandResponse receives the raw bytes and PAYLOAD_SIZE,
 * and the time and session signature are then read as unsigned 32-bit values.
 */
package com.fendaria.coresdk.transmitter.command

import com.fendaria.coresdk.transmitter.util.getUInt32
import kotlin.ExperimentalUnsignedTypes
import kotlin.UInt

@ExperimentalUnsignedTypes
class TxTimeResponse(responseData: ByteArray) : CommandResponse(responseData,
    PAYLOAD_SIZE) {
    val txTimeSeconds: UInt = byteBuffer.getUInt32()
    val sessionSignature: UInt = byteBuffer.getUInt32()

    init {
      check(TxOpcode.TransmitterTime)

    }
    companion object {
        const val PAYLOAD_SIZE = 16
        val NOT_IN_SESSION_VALUE = UInt.MAX_VALUE
    }
}
