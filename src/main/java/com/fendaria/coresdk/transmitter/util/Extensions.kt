/*
 * Reads signed and unsigned integers at a ByteBuffer's position in the buffer's own byte order,
 * advancing the position with each read. It also converts an Int to an unsigned byte and a Date to
 * seconds.
 */
package com.fendaria.coresdk.transmitter.util

import java.nio.ByteBuffer
import java.util.Date
import java.util.concurrent.TimeUnit

@ExperimentalUnsignedTypes
fun ByteBuffer.getUInt16(): UShort {
    return short.toUShort()
}

@ExperimentalUnsignedTypes
fun ByteBuffer.getInt16(): Short {
    return short
}

@ExperimentalUnsignedTypes
fun ByteBuffer.getUInt32(): UInt {
    return int.toUInt()
}

@ExperimentalUnsignedTypes
fun ByteBuffer.getInt32(): Int {
    return int
}

@ExperimentalUnsignedTypes
fun ByteBuffer.getUInt8(): UByte {
    return get().toUByte()
}

@ExperimentalUnsignedTypes
fun ByteBuffer.getInt8(): Byte {
    return get()
}

@ExperimentalUnsignedTypes
fun Int.getUnSignedByte(): UByte {
    // Only the low eight bits are kept. For 200 the byte is -56, the xor gives 72, and adding 128
    // gives 200 again.
    val byte = this.toByte()
    return if (byte > 0) {
        byte.toUByte()
    } else {
        // Inverts every bit above the low seven, then adds 128; the low byte is kept.
        val byte2 = byte.toInt() xor 0x7F.inv()
        (byte2 + 128).toByte().toUByte()
    }
}

/**
 * The result is whole seconds since the epoch, truncated, so 1999 ms gives 1.
 */
fun Date.toSeconds(): Long {
    return TimeUnit.MILLISECONDS.toSeconds(time)
}
