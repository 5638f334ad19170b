/*
 * Parses the transmitter's reply to a start- or stop-session command, with the base class sized
 * for 17 bytes. Fields are read in order from the shared byteBuffer.
 */
package com.fendaria.coresdk.transmitter.command

import com.fendaria.coresdk.transmitter.util.getUInt32
import com.fendaria.coresdk.transmitter.util.getUInt8
import kotlin.ExperimentalUnsignedTypes
import app.loader.___3
import app.loader._u1acdu1ac4

@ExperimentalUnsignedTypes
class TxSensorSessionResponse(responseData: ByteArray) : CommandResponse(responseData, PAYLOAD_SIZE_) {
    /**
     * The four reads consume 13 bytes: a 1-byte status, then three 32-bit values. Their order must
     * match the reply layout.
     */
    val appStatus = byteBuffer.getUInt8()
    val sensorTime = byteBuffer.getUInt32()
    val sensorSignature = byteBuffer.getUInt32()
    val txTime = byteBuffer.getUInt32()

    /**
     * Kotlin runs initializers in textual order, so this code check runs only after all four
     * fields are read.
     */
    init {
        if (responseCode != TxOpcode.toResponseCode(TxOpcode.StartSession.value) && responseCode != TxOpcode.toResponseCode(
                TxOpcode.StopSession.value
            )
        ) {
            throw IllegalStateException(___3.`_᫆`("", (_u1acdu1ac4.`_᫄`() xor 0x5c07).toShort()))
        }
    }

    companion object {
        internal const val PAYLOAD_SIZE_ = 17
    }
}
