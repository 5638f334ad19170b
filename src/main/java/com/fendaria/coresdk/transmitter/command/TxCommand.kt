/*
 * Builds command packets for a transmitter control point and sends them over BLE. Each subclass
 * fixes an opcode and a payload whose first byte is that opcode's value: either that single byte
 * or a fixed-length layout built with ByteBufferUtil. execute wraps the payload with Crc16, writes
 * it, and returns the opcode together with the raw response. The data getters build a new array on
 * every access.
 */
package com.fendaria.coresdk.transmitter.command

import com.fendaria.coresdk.blecommunication.Endpoint
import com.fendaria.coresdk.blecommunication.protocol.IBleCommunication
import com.fendaria.coresdk.transmitter.util.ByteBufferUtil
import com.fendaria.coresdk.transmitter.util.Crc16
import kotlin.ExperimentalUnsignedTypes

@ExperimentalUnsignedTypes
internal sealed class TxCommand() {
    abstract val opcode: TxOpcode
    abstract val data: ByteArray

    /**
     * The control point is passed as both write target and second endpoint, and its timeoutMillis
     * bounds the write. A null response still yields a Query, with a null value.
     */
    internal suspend fun execute(bleCommunication: IBleCommunication, controlPoint: Endpoint): Query {
        val response = bleCommunication.write(controlPoint, Crc16.wrap(data), controlPoint, controlPoint.timeoutMillis)

        return Query(opcode.value, response?.value)
    }

    /**
     * This is an instance property on the sealed base, so every command carries it. Only
     * StreamingRequest uses it, as its third 4-byte integer.
     */
    internal val DEFAULT_STREAMING_SIZE_SPEED_CONTROL = 5000

    class TransmitterTime : TxCommand() {
        override val opcode: TxOpcode
            get() = TxOpcode.TransmitterTime
        override val data: ByteArray
            get() = byteArrayOf(opcode.value)
    }

    class Egv : TxCommand() {
        override val opcode: TxOpcode
            get() = TxOpcode.Egv
        override val data: ByteArray
            get() = byteArrayOf(opcode.value)
    }

    class TransmitterVersionExtended : TxCommand() {
        override val opcode: TxOpcode
            get() = TxOpcode.TransmitterVersionExtended
        /**
         * The payload is two bytes: the opcode, then the constant 2.
         */
        override val data: ByteArray
            get() = ByteBufferUtil.allocate(2)
                .put(opcode.value)
                .put(2)
                .array()
    }

    class TransmitterVersion : TxCommand() {
        override val opcode: TxOpcode
            get() = TxOpcode.TransmitterVersion
        override val data: ByteArray
            get() = byteArrayOf(opcode.value)
    }

    class BatteryStatus : TxCommand() {
        override val opcode: TxOpcode
            get() = TxOpcode.BatteryStatus
        override val data: ByteArray
            get() = byteArrayOf(opcode.value)
    }

    class G6Bounds : TxCommand() {
        override val opcode: TxOpcode
            get() = TxOpcode.G6Bounds
        override val data: ByteArray
            get() = byteArrayOf(opcode.value)
    }

    class ClientSessionEvent(val eventType: EventType) : TxCommand() {
        override val opcode: TxOpcode
            get() = TxOpcode.SessionEvent
        /**
         * The payload is two bytes: the opcode, then the event type's byte.
         */
        override val data: ByteArray
            get() = ByteBufferUtil.allocate(2)
                .put(opcode.value)
                .put(eventType.byte)
                .array()
    }

    class StreamingRequest(val streamType: DataStreamType, val streamFilterType: DataStreamFilterType, val startTime: Int, val endTime: Int) : TxCommand() {
        override val opcode: TxOpcode
            get() = TxOpcode.DataStream
        /**
         * The 18-byte payload is laid out as opcode, stream type, filter type and a zero byte (4
         * bytes), then startTime, endTime and the size constant (4 bytes each), then 2 zero bytes.
         */
        override val data: ByteArray
            get() = ByteBufferUtil.allocate(18)
                .put(TxOpcode.DataStream.value)
                .put(streamType.byte)
                .put(streamFilterType.byte)
                .put(0)
                .putInt(startTime)
                .putInt(endTime)
                .putInt(DEFAULT_STREAMING_SIZE_SPEED_CONTROL)
                .put(ByteArray(2))
                .array()
    }
}
