/*
 * Reads per-event trace details from native code for one device instance and event identifier.
 * Every getter follows the same path. It serializes the device instance ID and DUID into a
 * PROTODeviceInstanceID_DUID message, runs the matching external function on the injected
 * executor, and blocks until that task returns. It then parses the returned bytes as a protobuf
 * wrapper. The event status always comes back as a value, while the other getters turn an absent
 * protobuf field into null.
 */
package com.dortaria.alibidm.internal.event

import com.dortaria.alibidm.device.DeviceInstanceID
import com.dortaria.alibidm.event.DUID
import com.dortaria.alibidm.event.EventStatus
import com.dortaria.alibidm.internal.proto.EasylogSdkComposites
import com.dortaria.alibidm.internal.proto.EasylogSdkCore
import com.dortaria.alibidm.internal.proto.EasylogSdkPrimitives
import events.LogLevel
import events.DuidMessageBuilder.buildDuidMessage
import events.newDuidBuilder
import events.toLogLevel
import app.mapping.toEventStatus
import app.mapping.toProto
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService

/**
 * Every native call in this class is submitted to the executor given here, while building and
 * parsing the protobufs happens on the calling thread.
 */
internal class TraceEventAccessorInternal(sdkExecutor: ExecutorService) {
    private val executor = sdkExecutor

    /**
     * Returns the status of the given event as reported by the native part.
     */
    fun getEventStatus(
        deviceInstanceID: DeviceInstanceID, duid: DUID
    ): EventStatus {
        // prepare parameters in protobuf
        val duidMessage = (buildDuidMessage(duid, newDuidBuilder(deviceInstanceID, "deviceInstanceID", duid, "duid").run {
            // The builder from newDuidBuilder is the receiver of run, so the device instance ID is
            // set on it before it goes to buildDuidMessage together with the DUID. The result must
            // be a PROTODeviceInstanceID_DUID, or the cast throws ClassCastException.
            setDeviceInstanceID(deviceInstanceID.toProto())
        } // Add instanceID
        ) as EasylogSdkComposites.PROTODeviceInstanceID_DUID).toByteArray()
        // call native part
        val future = executor.submit(
            Callable {
                // Only the serialized byte array is captured by the task, so native code receives
                // plain protobuf bytes and never the Kotlin objects.
                getEventStatusInternal(duidMessage)
            }
        )
        // The call to get() blocks the caller until the native call finishes. A failure inside the
        // task surfaces as an ExecutionException and an interrupt as InterruptedException, and
        // neither is caught here.
        val nativeResponse = future.get()
        // parse response
        val response = EasylogSdkCore.PROTOEventStatusWrapper.parseFrom(nativeResponse)
        // The wrapper's status maps straight to the public EventStatus with no null case, unlike
        // the getters below.
        return response.eventStatus.toEventStatus()
    }

    fun getTraceType(deviceInstanceID: DeviceInstanceID, duid: DUID): LogLevel? {
        // prepare parameters in protobuf
        val duidMessage = (buildDuidMessage(duid, newDuidBuilder(deviceInstanceID, "deviceInstanceID", duid, "duid").run {
            setDeviceInstanceID(deviceInstanceID.toProto())
        } // Add instanceID
        ) as EasylogSdkComposites.PROTODeviceInstanceID_DUID).toByteArray()

        val future = executor.submit(
            Callable {
                getTraceTypeInternal(duidMessage)
            }
        )
        val nativeResponse = future.get()
        // parse response
        val response = EasylogSdkCore.PROTOTraceTypeWrapper.parseFrom(nativeResponse)

        // The presence check separates an unset field from the enum's default value, so a missing
        // trace type yields null rather than the protobuf default.
        if (response.hasTraceType()) {
            return response.traceType.toLogLevel()
        }

        return null
    }

    /**
     * The response is parsed as Int64ValueNullable, so when native code leaves the value unset the
     * caller gets null instead of 0.
     */
    fun getUTCTimestamp(deviceInstanceID: DeviceInstanceID, duid: DUID): Long? {
        // prepare parameters in protobuf
        val duidMessage = (buildDuidMessage(duid, newDuidBuilder(deviceInstanceID, "deviceInstanceID", duid, "duid").run {
            setDeviceInstanceID(deviceInstanceID.toProto())
        } // Add instanceID
        ) as EasylogSdkComposites.PROTODeviceInstanceID_DUID).toByteArray()
        val future = executor.submit(
            Callable {
                getUTCTimestampInternal(duidMessage)
            }
        )

        val nativeResponse = future.get()
        // parse response
        val response = EasylogSdkPrimitives.Int64ValueNullable.parseFrom(nativeResponse)

        if (response.hasValue()) {
            return response.value
        }
        return null
    }

    /**
     * This follows the same flow as getUTCTimestamp but parses a 32-bit nullable wrapper, so an
     * unset code is null rather than 0.
     */
    fun getTraceCode(deviceInstanceID: DeviceInstanceID, duid: DUID): Int? {
        // prepare parameters in protobuf
        val duidMessage = (buildDuidMessage(duid, newDuidBuilder(deviceInstanceID, "deviceInstanceID", duid, "duid").run {
            setDeviceInstanceID(deviceInstanceID.toProto())
        } // Add instanceID
        ) as EasylogSdkComposites.PROTODeviceInstanceID_DUID).toByteArray()
        val future = executor.submit(
            Callable {
                getTraceCodeInternal(duidMessage)
            }
        )

        val nativeResponse = future.get()
        // parse response
        val response = EasylogSdkPrimitives.Int32ValueNullable.parseFrom(nativeResponse)

        if (response.hasValue()) {
            return response.value
        }
        return null
    }

    /**
     * The request and the Int32ValueNullable parsing are the same as in getTraceCode, and only the
     * native function that is called differs.
     */
    fun getSecondRank(deviceInstanceID: DeviceInstanceID, duid: DUID): Int? {
        // prepare parameters in protobuf
        val duidMessage = (buildDuidMessage(duid, newDuidBuilder(deviceInstanceID, "deviceInstanceID", duid, "duid").run {
            setDeviceInstanceID(deviceInstanceID.toProto())
        } // Add instanceID
        ) as EasylogSdkComposites.PROTODeviceInstanceID_DUID).toByteArray()
        val future = executor.submit(
            Callable {
                getSecondRankInternal(duidMessage)
            }
        )

        val nativeResponse = future.get()
        // parse response
        val response = EasylogSdkPrimitives.Int32ValueNullable.parseFrom(nativeResponse)

        if (response.hasValue()) {
            return response.value
        }
        return null
    }

    /**
     * Each external function takes a serialized PROTODeviceInstanceID_DUID and returns protobuf
     * bytes whose message type the matching getter decides. The native library that implements
     * them must be loaded before the first call, or an UnsatisfiedLinkError is thrown.
     */
    private external fun getEventStatusInternal(params: ByteArray): ByteArray

    private external fun getTraceTypeInternal(params: ByteArray): ByteArray

    private external fun getUTCTimestampInternal(params: ByteArray): ByteArray

    private external fun getTraceCodeInternal(params: ByteArray): ByteArray

    private external fun getSecondRankInternal(params: ByteArray): ByteArray
}
