/*
 * Wraps a raw stream made of 20-byte packets, each beginning with a 2-byte little-endian header.
 * Every property is recomputed from streamData on each access, and streamId needs at least two
 * bytes.
 */
package com.fendaria.coresdk.transmitter.command

import com.fendaria.coresdk.transmitter.util.Crc16
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.min

open class StreamDataResponse (
    val streamData: ByteArray
) {
    /**
     * Covers the whole buffer, packet headers included.
     */
    val crc: Int
        get() = Crc16.calculate(ByteBuffer.wrap(streamData).order(ByteOrder.LITTLE_ENDIAN), streamData.size)

    // Concatenates the 20-byte packets, skipping each packet's 2-byte header
    val data: ByteArray
        get() {
            val buffer = ByteArrayOutputStream(streamData.size)
            // For example, 45 bytes give packets at 0, 20 and 40, which yield 18 + 18 + 3 = 39
            // payload bytes; a final packet under 3 bytes adds nothing.
            for (index in 0 until streamData.size step 20) {
                buffer.write(streamData.sliceArray((index + 2) until min(streamData.size, index + 20)))
            }
            return buffer.toByteArray()
        }

    // Top two bits of the little-endian 16-bit header
    val streamId: Byte
        get() = ((ByteBuffer.wrap(byteArrayOf(streamData[0], streamData[1], 0, 0)).order(ByteOrder.LITTLE_ENDIAN).int shr 14) and 3).toByte()
}
