/*
 * Parses the extended transmitter-version response. It checks the TransmitterVersionExtended
 * opcode, then reads the session length, feature flags and warm-up length.
 */
package com.fendaria.coresdk.transmitter.command

import com.fendaria.coresdk.transmitter.util.getUInt16
import com.fendaria.coresdk.transmitter.util.getUInt8
import kotlin.ExperimentalUnsignedTypes

@ExperimentalUnsignedTypes
class TxVersionExtendedResponse(responseData: ByteArray) : CommandResponse(responseData,
    PAYLOAD_SIZE) {
    init {
      check(TxOpcode.TransmitterVersionExtended)

    }

    /**
     * Kotlin runs the init block and these initializers top to bottom, so these reads happen only
     * after check returns.
     */
    val sessionLength: UByte = byteBuffer.getUInt8()
    val featureFlags: UShort = byteBuffer.getUInt16()
    val warmUpLength: UShort = byteBuffer.getUInt16()

    companion object {
        const val PAYLOAD_SIZE = 9
    }
}
