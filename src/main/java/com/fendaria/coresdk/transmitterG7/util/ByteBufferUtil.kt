package com.fendaria.coresdk.transmitterG7.util

import java.nio.ByteBuffer
import java.nio.ByteOrder

// Missing from the first commit: the G7 side's copy of the transmitter's little-endian buffer helpers (as the G6
// ByteBufferUtil).
object ByteBufferUtil {
    fun allocate(size: Int): ByteBuffer = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN)

    fun wrapBuffer(response: ByteArray): ByteBuffer = ByteBuffer.wrap(response).order(ByteOrder.LITTLE_ENDIAN)
}
