/*
 * Wraps a device serial number, sent as DeviceSerialNumber, and implements UDPServerJsonRequest.
 * Its equality, hash and text operations go through call, which picks a branch by the opcode's
 * remainder over a divisor built from SeedProvider.nextSeed(). The text branch decodes an opening
 * piece with a fixed key plus position, and a closing piece with a key-table XOR. It then joins
 * the two around deviceSerialNumber.
 */
package com.fendaria.coresdk.cgmkit.cloudcomms.shareserverapi.models

import com.google.gson.annotations.SerializedName
import loader.CharCursor
import app.loader.CodeUnitScheme
import loader.KeyTable
import loader.OffsetSource
import app.loader.SeedProvider
import loader.StepSource

data class DeviceMonitoringRequest(
    @SerializedName("DeviceSerialNumber")
    val deviceSerialNumber: String
) : UDPServerJsonRequest {

    override fun equals(other: Any?): Boolean = call(64195, other) as Boolean

    override fun hashCode(): Int = call(18580) as Int

    override fun toString(): String = call(363430) as String

    // Runs the member operation selected by the opcode
    fun call(opcode: Int, vararg args: Any?): Any? =
        when (opcode % (SeedProvider.nextSeed() xor 0x5748c38c)) {
            // Branches 1 and 3 return deviceSerialNumber, and branch 2 builds a new request from
            // args[0].
            1, 3 -> {
                this.component1()
            }
            2 -> {
                DeviceMonitoringRequest(args[0] as String)
            }
            931 -> {
                // Two requests are equal when they are the same reference, or when the other
                // request's deviceSerialNumber is equal.
                this === args[0] || (args[0] is DeviceMonitoringRequest &&
                        this.deviceSerialNumber ==
                        (args[0] as DeviceMonitoringRequest).deviceSerialNumber)
            }
            4934 -> {
                // Decodes the obfuscated opening text
                val headKey = (OffsetSource.nextSeed() xor 0x334b).toShort()
                val headCodes = IntArray(43)
                val headCursor = CharCursor("")
                var headLength = 0
                while (headCursor.hasNext()) {
                    val codeUnit = headCursor.next()
                    val scheme = CodeUnitScheme.of(codeUnit)
                    val code = scheme.offset(codeUnit)
                    // Each unit's offset is raised by three times headKey plus its position, so
                    // position 2 adds 3*headKey+2.
                    headCodes[headLength] = scheme.encode(headKey + headKey + headKey + headLength + code)
                    headLength++
                }
                val prefix = String(headCodes, 0, headLength)
                // Decodes the obfuscated closing text
                val base = (StepSource.nextSeed() xor 0x6289).inv().toShort()
                val step = (StepSource.nextSeed() xor 0xffffbc35.toInt()).toShort()
                val tailCodes = IntArray(1)
                val tailCursor = CharCursor("")
                var tailLength = 0
                while (tailCursor.hasNext()) {
                    val codeUnit = tailCursor.next()
                    val scheme = CodeUnitScheme.of(codeUnit)
                    val code = scheme.offset(codeUnit)
                    // Table keys cycle by position, so position i uses keys[i % size].
                    val tableKey = KeyTable.keys[tailLength % KeyTable.keys.size]
                    // The subtracted amount is the table key XOR (position*step + base); at
                    // position 0 it is the key XOR base.
                    tailCodes[tailLength] = scheme.encode(code - (tableKey.toInt() xor (tailLength * step + base)))
                    tailLength++
                }
                prefix + this.deviceSerialNumber + String(tailCodes, 0, tailLength)
            }
            2764 -> {
                // The hash depends only on deviceSerialNumber, as equality does.
                this.deviceSerialNumber.hashCode()
            }
            else -> {
                null
            }
        }

    companion object {
        // Copies the given instance, keeping its own value when the mask's first bit is set
        @JvmStatic
        fun copyWithMask(opcode: Int, vararg args: Any?): Any? =
            when (opcode % (SeedProvider.nextSeed() xor 0x5748c38c)) {
                5 -> {
                    val request = args[0] as DeviceMonitoringRequest
                    val deviceSerialNumber = args[1] as String?
                    val mask = args[2] as Int
                    // Mask bit 1 keeps request's serial number, and any other mask uses the new
                    // value, which must be non-null.
                    request.copy(
                        if ((1 and mask) != 0) request.deviceSerialNumber else {
                            deviceSerialNumber!!
                        }
                    )
                }
                else -> null
            }
    }

}
