/*
 * Reads 1-, 2-, 4- or 8-byte integers at a ByteBuffer's position, advances the position and
 * follows the buffer's byte order, with unsigned variants reinterpreting the same bits.
 */
package com.fendaria.coresdk.transmitterG7.util

import java.nio.ByteBuffer

@ExperimentalUnsignedTypes
fun ByteBuffer.getUInt8(): UByte {
    val value = get()
    return value.toUByte()
}

@ExperimentalUnsignedTypes
fun ByteBuffer.getUInt16(): UShort {
    val value = short
    return value.toUShort()
}

@ExperimentalUnsignedTypes
fun ByteBuffer.getUInt32(): UInt {
    val value = int
    return value.toUInt()
}

@ExperimentalUnsignedTypes
fun ByteBuffer.getUInt64(): ULong {
    val value = long
    return value.toULong()
}

@ExperimentalUnsignedTypes
fun ByteBuffer.getInt8(): Byte {
    return get()
}

@ExperimentalUnsignedTypes
fun ByteBuffer.getInt16(): Short {
    return short
}

@ExperimentalUnsignedTypes
fun ByteBuffer.getInt32(): Int {
    return int
}

@ExperimentalUnsignedTypes
fun Int.getUnSignedByte(): UByte {
    val value = toByte()
    if (value > 0) {
        return value.toUByte()
    }
    // An Int of 300 truncates to 44 and returns above, while -1 lands here: xor with -0x80 gives
    // 127 and adding 0x80 gives 255, which keeps the same low 8 bits.
    return ((value.toInt() xor -0x80) + 0x80).toByte().toUByte()
}
