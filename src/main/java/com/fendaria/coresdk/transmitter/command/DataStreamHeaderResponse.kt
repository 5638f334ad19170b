/*
 * Parses a data stream header reply. The constructor passes the 20-byte payload size to
 * CommandResponse, calls check with the DataStream opcode, and then reads the inherited byteBuffer
 * in sequence into private raw fields that plain getters expose.
 */
package com.fendaria.coresdk.transmitter.command

import com.fendaria.coresdk.transmitter.util.getInt8
import com.fendaria.coresdk.transmitter.util.getUInt16
import com.fendaria.coresdk.transmitter.util.getUInt32

@ExperimentalUnsignedTypes
class DataStreamHeaderResponse(responseData: ByteArray) : CommandResponse(responseData, PAYLOAD_SIZE) {

    private val streamIdRaw: Byte
    private val streamStatusCodeRaw: Byte
    private val lengthRaw: UInt
    private val startTimeSecondsRaw: UInt
    private val endTimeSecondsRaw: UInt
    private val streamCrcRaw: UShort

    val streadId
        get() = streamIdRaw
    val streamStatusCode
        get() = streamStatusCodeRaw
    val length
        get() = lengthRaw
    val startTimeSeconds
        get() = startTimeSecondsRaw
    val endTimeSeconds
        get() = endTimeSecondsRaw
    val streamCrc
        get() = streamCrcRaw

    init {
        check(TxOpcode.DataStream)
        val bb = byteBuffer
        // Status is read before id, which is the reverse of the declaration order, so swapping
        // these two reads would exchange the values.
        streamStatusCodeRaw = bb.getInt8()
        streamIdRaw = bb.getInt8()
        startTimeSecondsRaw = bb.getUInt32()
        endTimeSecondsRaw = bb.getUInt32()
        lengthRaw = bb.getUInt32()
        streamCrcRaw = bb.getUInt16()
    }

    companion object {
        const val PAYLOAD_SIZE = 20
    }
}
