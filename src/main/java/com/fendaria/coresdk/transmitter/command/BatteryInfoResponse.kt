package com.fendaria.coresdk.transmitter.command

import com.fendaria.coresdk.transmitter.util.getInt8
import com.fendaria.coresdk.transmitter.util.getUInt16
import com.fendaria.coresdk.transmitter.util.getUInt8
import kotlin.ExperimentalUnsignedTypes

/**
 * This is the response to the battery status command.
 *
 * The data must be a certain size and the command code must validate to the response code.
 *
 * The structure contains information such as voltage, integrated runtime (time on body),
 * and battery temperature. Decode into member variables.
 *
 */
@ExperimentalUnsignedTypes
class BatteryInfoResponse(
    responseData: ByteArray
) : CommandResponse(responseData, PAYLOAD_SIZE) {

    val staticVoltage: UShort
    val dynamicVoltage: UShort
    val transmitterRuntimeDays: UByte
    val temperature: Byte

    init {
        check(TxOpcode.BatteryStatus)

        staticVoltage = byteBuffer.getUInt16()
        dynamicVoltage = byteBuffer.getUInt16()
        transmitterRuntimeDays = byteBuffer.getUInt8()
        temperature = byteBuffer.getInt8()
    }

    companion object {
        const val PAYLOAD_SIZE = 10
    }
}
