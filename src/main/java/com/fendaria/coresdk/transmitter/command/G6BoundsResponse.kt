/*
 * Parses a calibration bounds reply. The constructor calls check with the G6Bounds opcode and then
 * reads the inherited byteBuffer in wire order into private raw fields. The getters declared above
 * those fields expose them unchanged, except the final byte, which becomes a Boolean.
 */
package com.fendaria.coresdk.transmitter.command

import com.fendaria.coresdk.transmitter.util.getUInt16
import com.fendaria.coresdk.transmitter.util.getUInt32
import com.fendaria.coresdk.transmitter.util.getUInt8

@ExperimentalUnsignedTypes
class G6BoundsResponse(responseData: ByteArray) : CommandResponse(responseData, PAYLOAD_SIZE) {

    val weight
        get() = weightRaw
    val calBoundError0
        get() = calBoundError0Raw
    val calBoundError1
        get() = calBoundError1Raw
    val calBoundMax
        get() = calBoundMaxRaw
    val calBoundMin
        get() = calBoundMinRaw
    val lastBGValue
        get() = lastBGValueRaw
    val lastCalibrationTimeSeconds
        get() = lastCalibrationTimeSecondsRaw
    val autoCalibration
        get() = autoCalibrationRaw

    private val weightRaw: UByte
    private val calBoundError0Raw: UShort
    private val calBoundError1Raw: UShort
    private val calBoundMaxRaw: UShort
    private val calBoundMinRaw: UShort
    private val lastBGValueRaw: UShort
    private val lastCalibrationTimeSecondsRaw: UInt
    private val autoCalibrationRaw: Boolean

    init {
        check(TxOpcode.G6Bounds)
        val bb = byteBuffer
        weightRaw = bb.getUInt8()
        // The wire puts error 1 before error 0, and min before max, so reordering these reads
        // would swap each pair.
        calBoundError1Raw = bb.getUInt16()
        calBoundError0Raw = bb.getUInt16()
        calBoundMinRaw = bb.getUInt16()
        calBoundMaxRaw = bb.getUInt16()
        lastBGValueRaw = bb.getUInt16()
        lastCalibrationTimeSecondsRaw = bb.getUInt32()
        // Only a byte of exactly 0x01 gives true; 0x00, 0x02 or any other value gives false.
        autoCalibrationRaw = bb.getUInt8() == 0x01.toUByte()
    }

    companion object {
        const val PAYLOAD_SIZE = 20
    }
}
