/*
 * Base class for parsing command responses. The constructor rejects data whose length differs from
 * the subclass's payloadSize, wraps the data in a ByteBuffer, and reads the response code and
 * status bytes. This leaves the buffer at position 2 so subclasses can read their own fields in
 * order. Subclasses then call check with their opcode to confirm the response code matches before
 * trusting the fields.
 */
package com.fendaria.coresdk.transmitter.command

import com.fendaria.coresdk.transmitter.util.ByteBufferUtil
import com.fendaria.coresdk.transmitter.util.getInt8
import java.nio.ByteBuffer
import kotlin.ExperimentalUnsignedTypes
import support.CharCursor
import app.loader.CodeUnitScheme
import app.loader.RandomSource2
import app.loader.SeedGenerator
import app.loader.TxReflectionUtil

/**
 * A base class that contains members common to command responses.
 */
@ExperimentalUnsignedTypes
abstract class CommandResponse(responseData: ByteArray, payloadSize: Int) {

    /**
     * Each get advances the shared position, so subclasses must read fields in the same order as
     * the byte layout.
     */
    protected val byteBuffer: ByteBuffer
    val responseCode: Byte
    val status: Byte

    init {
        // Builds the size error message from its encoded form.
        val sizeMessageKey = (SeedGenerator.seed() xor 0xc93).toShort()
        val sizeMessageShift = (SeedGenerator.seed() xor 0x26ca).toShort()
        // Each unit becomes its scheme value minus the key plus index, plus the shift.
        val sizeMessageCodes = IntArray(13)
        val sizeMessageCursor = CharCursor("")
        var sizeMessageLength = 0
        while (sizeMessageCursor.hasNext()) {
            val unit = sizeMessageCursor.nextChar()
            val scheme = CodeUnitScheme.forUnit(unit)
            sizeMessageCodes[sizeMessageLength] =
                scheme.fromValue(scheme.toValue(unit) - (sizeMessageKey + sizeMessageLength) + sizeMessageShift)
            sizeMessageLength++
        }
        val sizeMessage = String(sizeMessageCodes, 0, sizeMessageLength)

        // The length must match exactly. For a 10-byte payload, a 9-byte or 11-byte array throws
        // before any parsing.
        if (responseData.size != payloadSize) {
            throw IllegalStateException(sizeMessage)
        }
        byteBuffer = ByteBufferUtil.wrapBuffer(responseData)
        responseCode = byteBuffer.getInt8()
        status = byteBuffer.getInt8()

        // After two single-byte reads the position must be 2, or construction fails with the same
        // message.
        if (byteBuffer.position() != 2) {
            throw IllegalStateException(sizeMessage)
        }
    }

    /**
     * Compares the stored response code with TxOpcode.toResponseCode of the opcode's value, and
     * throws IllegalStateException if they differ.
     */
    protected fun check(opcode: TxOpcode) {
        if (responseCode != TxOpcode.toResponseCode(opcode.value)) {
            throw IllegalStateException(
                TxReflectionUtil.decodeRange(
                    "",
                    (RandomSource2.seed() xor 0xef2a).toShort(),
                    (RandomSource2.seed() xor 0x2218).inv().toShort()
                )
            )
        }
    }
}
