/*
 * Builds the raw byte packets for commands written to the G7 transmitter over BLE. Each subclass
 * of the sealed CmdRequest fixes an opcode and a data array whose first byte is that opcode,
 * followed by any arguments. Most packets are computed once, when the object is constructed.
 * StopSession instead rebuilds its bytes on every read of data. Multi-byte arguments are written
 * little-endian with java.nio.ByteBuffer, except in StopSession, whose byte order comes from
 * ByteBufferUtil.
 */
package com.fendaria.coresdk.transmitterG7.command

import com.fendaria.coresdk.transmitterG7.G7ManualStopReason
import com.fendaria.coresdk.transmitterG7.auth.DisplayType
import com.fendaria.coresdk.transmitterG7.util.ByteBufferUtil
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.ExperimentalUnsignedTypes

/**
 * Represents a BLE command scheduled to be sent to the G7 transmitter
 */
sealed class CmdRequest {
    abstract val opcode: Byte
    /**
     * The full packet to send; every subclass puts opcode as its first byte, so callers add no
     * separate header.
     */
    abstract val data: ByteArray

    class Disconnect : CmdRequest() {
        /**
         * Declared before data because property initializers run in declaration order; swapping
         * them would copy an unset opcode (0) into data.
         */
        override val opcode: Byte = Opcode.Disconnect.value
        override val data: ByteArray = byteArrayOf(opcode)
    }

    class TransmitterVersion : CmdRequest() {
        override val opcode: Byte = Opcode.TransmitterVersion.value
        override val data: ByteArray = byteArrayOf(opcode)
    }

    class TransmitterVersionExtended : CmdRequest() {
        override val opcode: Byte = Opcode.TransmitterVersionExtended.value
        override val data: ByteArray = byteArrayOf(opcode)
    }

    class EncryptionCommandSupportStatus : CmdRequest() {
        override val opcode: Byte = Opcode.AuthStatus.value
        /**
         * Three bytes: the opcode, the literal 2, then the phone display type truncated to a byte.
         */
        override val data: ByteArray = byteArrayOf(opcode, 2, DisplayType.Phone.value.toByte())
    }

    class EncryptionInfo : CmdRequest() {
        override val opcode: Byte = Opcode.EncryptionInfo.value
        override val data: ByteArray = byteArrayOf(opcode)
    }

    class EncryptionStatus : CmdRequest() {
        override val opcode: Byte = Opcode.EncryptionStatus.value
        override val data: ByteArray = byteArrayOf(opcode)
    }

    @ExperimentalUnsignedTypes
    class StopSession(val stopTimeSeconds: UInt, val reason: G7ManualStopReason) : CmdRequest() {
        override val opcode: Byte = Opcode.StopSession.value
        /**
         * A getter, so each access builds a fresh 6-byte array: 1 opcode byte, 4 time bytes and 1
         * reason byte.
         */
        override val data: ByteArray
            get() =
                ByteBufferUtil.allocate(6).apply {
                    put(opcode)
                    // toInt keeps the UInt's bit pattern, so times above Int.MAX_VALUE still
                    // encode the same four bytes.
                    putInt(stopTimeSeconds.toInt())
                    put(reason.value)
                }.array()
    }

    class Egv : CmdRequest() {
        override val opcode: Byte = Opcode.Egv.value
        override val data: ByteArray = byteArrayOf(opcode)
    }

    class CalibrationBounds : CmdRequest() {
        override val opcode: Byte = Opcode.CalibrationBounds.value
        override val data: ByteArray = byteArrayOf(opcode)
    }

    class Backfill(startTime: UInt, endTime: UInt) : CmdRequest() {
        override val opcode: Byte = Opcode.Backfill.value
        /**
         * Nine bytes: the opcode, then the start and end times, each little-endian; a startTime of
         * 16 becomes 10 00 00 00.
         */
        override val data: ByteArray =
            byteArrayOf(opcode) +
                ByteBuffer.allocate(8)
                    .order(ByteOrder.LITTLE_ENDIAN)
                    .putInt(startTime.toInt())
                    .putInt(endTime.toInt())
                    .array()
    }

    class DiagnosticDataInfo(
        startTime: UInt,
        endTime: UInt,
    ) : CmdRequest() {
        override val opcode: Byte = Opcode.DiagnosticData.value
        override val data: ByteArray =
            byteArrayOf(opcode, 0) +
                ByteBuffer.allocate(8)
                    .order(ByteOrder.LITTLE_ENDIAN)
                    .putInt(startTime.toInt())
                    .putInt(endTime.toInt())
                    .array()
    }

    // BleControl packets enable certain transmitter control functions
    class Whitelist : CmdRequest() {
        /**
         * Whitelist, StreamSpeed and StreamMaxSize share this opcode and differ only in the bytes
         * after it.
         */
        override val opcode: Byte = Opcode.BleControl.value
        override val data: ByteArray = byteArrayOf(opcode, 0)
    }

    class StreamSpeed : CmdRequest() {
        override val opcode: Byte = Opcode.BleControl.value
        override val data: ByteArray = byteArrayOf(opcode, 2, 1)
    }

    class StreamMaxSize : CmdRequest() {
        override val opcode: Byte = Opcode.BleControl.value
        /**
         * Six bytes: the opcode, 3, then 6000 (0x1770) written little-endian as 70 17 00 00.
         */
        override val data: ByteArray =
            byteArrayOf(opcode, 3) +
                ByteBuffer.allocate(4)
                    .order(ByteOrder.LITTLE_ENDIAN)
                    .putInt(6000)
                    .array()
    }

    class Calibrate(
        meterValue: UShort,
        calibrationTime: UInt,
    ) : CmdRequest() {
        override val opcode: Byte = Opcode.Calibrate.value
        /**
         * Seven bytes: the opcode, the meter value as a little-endian short (toShort keeps the
         * UShort bits), then the little-endian time.
         */
        override val data: ByteArray =
            byteArrayOf(opcode) +
                ByteBuffer.allocate(6)
                    .order(ByteOrder.LITTLE_ENDIAN)
                    .putShort(meterValue.toShort())
                    .putInt(calibrationTime.toInt())
                    .array()
    }

    internal companion object
}
