/*
 * Makes little-endian ByteBuffers and reads unsigned 8-, 16- and 32-bit values at a byte array
 * offset by widening each one into the next larger signed type.
 */
package com.fendaria.coresdk.transmitter.util

import java.nio.ByteBuffer
import java.nio.ByteOrder

object ByteBufferUtil {

    /**
     * ByteBuffer.allocate starts in big-endian order, so this order call is what makes later
     * multi-byte reads and writes little-endian.
     */
    fun allocate(size: Int): ByteBuffer {
        return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN)
    }

    // Reads two bytes little-endian, zero-extended into an Int.
    fun ByteArray.getUInt16(startPosition: Int): Int {
        // The source bytes fill the low slots of a zeroed, wider array, so the little-endian read
        // sees zero high bytes. For example, 0x34 then 0x12 gives 4660.
        val bytes = ByteArray(4)
        bytes[0] = this[startPosition]
        bytes[1] = this[startPosition + 1]
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).int
    }

    // Reads four bytes little-endian, zero-extended into a Long.
    fun ByteArray.getUInt32(startPosition: Int): Long {
        val bytes = ByteArray(8)
        bytes[0] = this[startPosition]
        bytes[1] = this[startPosition + 1]
        bytes[2] = this[startPosition + 2]
        bytes[3] = this[startPosition + 3]
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).long
    }

    // Reads one byte, zero-extended into a Short.
    fun ByteArray.getUInt8(startPosition: Int): Short {
        val bytes = ByteArray(2)
        bytes[0] = this[startPosition]
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).short
    }

    /**
     * The buffer shares the array rather than copying it, so a write through either one is seen by
     * the other.
     */
    fun wrapBuffer(response: ByteArray): ByteBuffer {
        return ByteBuffer.wrap(response).order(ByteOrder.LITTLE_ENDIAN)
    }

    fun wrapBuffer(response: ByteArray, order: ByteOrder): ByteBuffer {
        return ByteBuffer.wrap(response).order(order)
    }
}
