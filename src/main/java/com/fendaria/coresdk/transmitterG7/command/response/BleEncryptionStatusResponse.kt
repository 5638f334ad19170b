/*
 * Parses a two-byte encryption status reply. It first checks that the opening byte is the
 * EncryptionStatus opcode and then that the array is exactly PAYLOAD_SIZE long; only then does it
 * read the second byte as a flag. One message is built before both checks and shared by them, so
 * each failure throws an IllegalStateException carrying the same text.
 */
package com.fendaria.coresdk.transmitterG7.command.response

import com.fendaria.coresdk.transmitterG7.command.CmdRequest
import com.fendaria.coresdk.transmitterG7.util.ByteBufferUtil
import com.fendaria.coresdk.transmitterG7.util.getUInt8
import support.CharCursor
import app.loader.CodeUnitScheme
import app.loader.SeedGenerator
import app.loader.StringDecoder

class BleEncryptionStatusResponse(responseData: ByteArray) {
    companion object {
        const val PAYLOAD_SIZE = 2
    }

    val encryptionStatus: Boolean

    init {
        val byteBuffer = ByteBufferUtil.wrapBuffer(responseData)

        // first() throws NoSuchElementException on an empty array, so an empty reply fails here
        // rather than at the size check.
        val isStartByteValid = responseData.first() == CmdRequest.Opcode.EncryptionStatus.value

        // Decode the message shared by both validation failures
        val messageBase = (SeedGenerator.seed() xor 0x70c9).toShort()
        val messageStep = (SeedGenerator.seed() xor 0xc94).toShort()
        val messageCodes = IntArray(13)
        val messageCursor = CharCursor("")
        var messageLength = 0
        while (messageCursor.hasNext()) {
            val codePoint = messageCursor.next()
            val scheme = CodeUnitScheme.forCodePoint(codePoint)
            val code = scheme.toCode(codePoint)
            val key = StringDecoder.table[messageLength % StringDecoder.table.size]
            // Each character's shift is twice the base plus its index times the step, so index 0
            // uses 2*base and index 2 uses 2*base + 2*step; the shift is XORed with the table
            // entry for that position and added to the code.
            val shift = messageBase + messageBase + messageLength * messageStep
            messageCodes[messageLength] = scheme.fromCode((key.toInt() xor shift) + code)
            messageLength++
        }
        val message = String(messageCodes, 0, messageLength)

        check(isStartByteValid) { message }

        val isSizeCorrect = responseData.size == PAYLOAD_SIZE
        check(isSizeCorrect) { message }

        // Skip the opcode byte
        byteBuffer.getUInt8()
        // Masking with 0xFF keeps the byte's value between 0 and 255.
        val response2 = byteBuffer.getUInt8().toInt() and 0xFF
        // Only a second byte of exactly 1 gives true; 0, 2 or any other value gives false.
        encryptionStatus = response2 == 1
    }

}
