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

    val versionMajor: UByte = getUInt8(byteBuffer)
    val versionMinor: UByte = getUInt8(byteBuffer)
    val versionRevision: UByte = getUInt8(byteBuffer)
    val versionBuild: UByte = getUInt8(byteBuffer)
    val swNumber: UInt = getUInt32(byteBuffer)
    val storageModeDays: UShort = getUInt16(byteBuffer)
    val apiVersion:UByte = getUInt8(byteBuffer)
    val maxRuntimeDays: UShort = getUInt16(byteBuffer)
    val maxStorageTimeDays: UShort = getUInt16(byteBuffer)

    companion object {
        const val PAYLOAD_SIZE = 19
    }
}
