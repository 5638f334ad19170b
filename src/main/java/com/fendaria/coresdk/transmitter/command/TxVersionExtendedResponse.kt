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

    val sessionLength: UByte = getUInt8(byteBuffer)
    val featureFlags: UShort = getUInt16(byteBuffer)
    val warmUpLength: UShort = getUInt16(byteBuffer)

    companion object {
        const val PAYLOAD_SIZE = 9
    }
}
