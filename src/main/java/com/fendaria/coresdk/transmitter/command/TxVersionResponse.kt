/*
 * Parses the transmitter-version response. After the TransmitterVersion opcode check, nine
 * unsigned fields are read in declaration order: the four version parts, the software number, the
 * API version and three day limits.
 */
package com.fendaria.coresdk.transmitter.command

import com.fendaria.coresdk.transmitter.util.getUInt16
import com.fendaria.coresdk.transmitter.util.getUInt32
import com.fendaria.coresdk.transmitter.util.getUInt8
import kotlin.ExperimentalUnsignedTypes

@ExperimentalUnsignedTypes
class TxVersionResponse(responseData: ByteArray) : CommandResponse(responseData,
    PAYLOAD_SIZE) {
    init {
      check(TxOpcode.TransmitterVersion)

    }

    /**
     * Kotlin runs the init block and these initializers top to bottom, so the check comes before
     * every read.
     */
    val versionMajor: UByte = byteBuffer.getUInt8()
    val versionMinor: UByte = byteBuffer.getUInt8()
    val versionRevision: UByte = byteBuffer.getUInt8()
    val versionBuild: UByte = byteBuffer.getUInt8()
    val swNumber: UInt = byteBuffer.getUInt32()
    val storageModeDays: UShort = byteBuffer.getUInt16()
    val apiVersion:UByte = byteBuffer.getUInt8()
    val maxRuntimeDays: UShort = byteBuffer.getUInt16()
    val maxStorageTimeDays: UShort = byteBuffer.getUInt16()

    companion object {
        // The fields read above total 15 bytes: four 1-byte version parts, a 4-byte swNumber, a
        // 1-byte apiVersion and three 2-byte day counts.
        const val PAYLOAD_SIZE = 19
    }
}
