/*
 * Decodes an estimated glucose value reply. After calling check with the Egv opcode, it reads the
 * inherited byteBuffer in wire order. The 16-bit value word is split into a 10-bit value and flag
 * bits that stay in place, and each field is exposed through a getter.
 */
package com.fendaria.coresdk.transmitter.command

import com.fendaria.coresdk.transmitter.G6AlgorithmState
import com.fendaria.coresdk.transmitter.util.getInt8
import com.fendaria.coresdk.transmitter.util.getUInt16
import com.fendaria.coresdk.transmitter.util.getUInt32

@ExperimentalUnsignedTypes
class EgvResponse(responseData: ByteArray) : CommandResponse(responseData, PAYLOAD_SIZE) {
    private val seqNumRaw: UInt
    private val timestampSecondsRaw : UInt
    private val valueRaw: UShort
    private val predictedValueRaw: UShort
    private val algorithmStateRaw: G6AlgorithmState
    private val rateRaw: Byte
    private val flagRaw: UShort

    val seqNum
        get() = seqNumRaw
    val timestampSeconds
        get() = timestampSecondsRaw
    val value
        get() = valueRaw
    val predictedValue
        get() = predictedValueRaw
    val algorithmState
        get() = algorithmStateRaw
    val rate
        get() = rateRaw
    val flag
        get() = flagRaw

    init {
        check(TxOpcode.Egv)
        val bb = byteBuffer
        seqNumRaw = bb.getUInt32()
        timestampSecondsRaw = bb.getUInt32()
        // low 10 bits carry the value, the upper 6 bits the flags
        val vp = bb.getUInt16()
        valueRaw = vp and 0x03FFu
        // The flags are not shifted, so they can be tested directly against masks such as
        // Flags.egvGeneratedByBG; for example, 0x4064 gives value 100 and flag 0x4000.
        flagRaw = vp and 0xFC00u
        algorithmStateRaw = G6AlgorithmState.get(bb.getInt8())
        rateRaw = bb.getInt8()
        // The predicted value comes last on the wire, even though it is declared earlier.
        predictedValueRaw = bb.getUInt16()
    }

    companion object {
        const val PAYLOAD_SIZE = 18
    }
}
