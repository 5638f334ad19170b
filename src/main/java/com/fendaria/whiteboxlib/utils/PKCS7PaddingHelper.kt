/*
 * Adds and strips PKCS#7-style padding, where every padding byte holds the padding length.
 */
package com.fendaria.whiteboxlib.utils

import app.codec2.kp
import app.codec2.zL

  internal object PKCS7PaddingHelper {

    /**
     * A buffer that is already a multiple of blockSize still gets a full extra block. For example,
     * 16 bytes at blockSize 16 gains 16 bytes of value 16.
     */
    fun add(buffer: ByteArray, blockSize: Int): ByteArray {

        // Determine number of bytes to pad it by
        val numberOfBytesToPadBy = blockSize - (buffer.size % blockSize)

        // Create and populate padding array
        val padding = ByteArray(numberOfBytesToPadBy).apply {
            for (index in indices) {
                this[index] = numberOfBytesToPadBy.toByte()
            }
        }

        return buffer + padding
    }

    fun remove(buffer: ByteArray, blockSize: Int): ByteArray {
        val messageSize = buffer.size
        val lastByte: Byte = buffer.last()
        // The pad value has to fall in 1..blockSize. Note that buffer.last() throws on an empty
        // buffer.
        val lastByteValid = lastByte <= blockSize && lastByte > 0
        check(lastByteValid) { zL.Vu("", (kp.uu() xor 0x2942).toShort()) }

        // Checks the rest of the pad bytes. With a last byte of 3 on a 10-byte buffer, it checks
        // indices 8 and 7 and keeps 7 bytes. A pad of 1 makes this range empty.
        for (index in (messageSize - 2) downTo (messageSize - lastByte)) {
            val currentByte = buffer[index]
            check(lastByte == currentByte) { zL.Vu("", (kp.uu() xor 0x2942).toShort()) }
        }
        return buffer.copyOf(messageSize - lastByte)
    }
}
