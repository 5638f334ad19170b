/*
 * Answers per-event questions about an injection by handing a protobuf-encoded device-and-event
 * identifier to a JNI function and decoding the protobuf reply it returns. Every public method
 * follows the same path: it builds and serializes the request on the caller's thread, submits only
 * the native call to sdkExecutor, blocks on the Future, and then parses a typed wrapper message.
 * Optional fields come back as nullable Kotlin values, based on the wrapper's presence flag. The
 * event status is returned without any presence check. The executor is the class's only state, and
 * it is also handed to each Mounting created here.
 */
package com.dortaria.alibidm.internal.event

import com.dortaria.alibidm.device.DeviceInstanceID
import com.dortaria.alibidm.device.Mounting
import com.dortaria.alibidm.event.DUID
import com.dortaria.alibidm.event.EventStatus
import com.dortaria.alibidm.internal.proto.EasylogSdkComposites
import com.dortaria.alibidm.internal.proto.EasylogSdkCore
import com.dortaria.alibidm.internal.proto.EasylogSdkPrimitives
import app.mapping.toEventStatus
import app.mapping.toProto
import device.MountingImpl
import events.DuidMessageBuilder.buildDuidMessage
import events.newDuidBuilder
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService

/**
 * Reads injection event fields from the native SDK. Every call serializes the
 * device/event pair, runs the native query on the SDK executor and decodes the reply.
 */
class InjectionEventAccessorInternal(@JvmField val sdkExecutor: ExecutorService) {

    /**
     * Returns one of three results: true, false, or null when the native reply leaves the value
     * unset. Null is distinct from false, so callers should not treat a missing answer as a
     * negative one.
     */
    fun hasDoseSet(deviceInstanceID: DeviceInstanceID, duid: DUID): Boolean? {
        // The builder gets both identifiers along with their names as strings. The result of
        // buildDuidMessage is cast to PROTODeviceInstanceID_DUID, so if any other message type
        // comes back, a ClassCastException is thrown before any native work starts. Every public
        // method below repeats this block unchanged.
        val params = (buildDuidMessage(duid, newDuidBuilder(deviceInstanceID, "deviceInstanceID", duid, "duid")
            .setDeviceInstanceID(deviceInstanceID.toProto())) as EasylogSdkComposites.PROTODeviceInstanceID_DUID).toByteArray()

        // get() blocks the calling thread until the native call finishes. An exception thrown
        // inside that call arrives wrapped in ExecutionException, and an interrupt arrives as
        // InterruptedException. Bytes that are not a valid BoolValueNullable make parseFrom throw
        // InvalidProtocolBufferException. If this is called from a task already running on
        // sdkExecutor, it can wait forever when no other executor thread is free.
        val wrapper = EasylogSdkPrimitives.BoolValueNullable.parseFrom(sdkExecutor.submit(Callable { hasDoseSetInternal(params) }).get())

        // hasValue reports field presence. A reply that explicitly carries false therefore returns
        // false, while a reply that omits the value returns null.
        if (!wrapper.hasValue()) {
            return null
        }
        return wrapper.value
    }

    /**
     * The native library binds each external function by this class, the function's name and its
     * signature. Renaming, moving or retyping one therefore makes the call fail with
     * UnsatisfiedLinkError. Each external function takes the serialized request and returns a
     * serialized reply.
     */
    external fun hasDoseSetInternal(params: ByteArray): ByteArray

    fun getDoseSet(deviceInstanceID: DeviceInstanceID, duid: DUID): Float? {
        val params = (buildDuidMessage(duid, newDuidBuilder(deviceInstanceID, "deviceInstanceID", duid, "duid")
            .setDeviceInstanceID(deviceInstanceID.toProto())) as EasylogSdkComposites.PROTODeviceInstanceID_DUID).toByteArray()

        // Uses the same round trip, decoded as FloatValueNullable. A reply that is present and
        // holds 0.0 returns 0.0f, not null.
        val wrapper = EasylogSdkPrimitives.FloatValueNullable.parseFrom(sdkExecutor.submit(Callable { getDoseSetInternal(params) }).get())

        if (!wrapper.hasValue()) {
            return null
        }
        return wrapper.value
    }

    external fun getDoseSetInternal(params: ByteArray): ByteArray

    fun hasDoseDelivered(deviceInstanceID: DeviceInstanceID, duid: DUID): Boolean? {
        val params = (buildDuidMessage(duid, newDuidBuilder(deviceInstanceID, "deviceInstanceID", duid, "duid")
            .setDeviceInstanceID(deviceInstanceID.toProto())) as EasylogSdkComposites.PROTODeviceInstanceID_DUID).toByteArray()

        // Uses the same Boolean wrapper as hasDoseSet, so the same three-state rule applies.
        val wrapper = EasylogSdkPrimitives.BoolValueNullable.parseFrom(sdkExecutor.submit(Callable { hasDoseDeliveredInternal(params) }).get())

        if (!wrapper.hasValue()) {
            return null
        }
        return wrapper.value
    }

    external fun hasDoseDeliveredInternal(params: ByteArray): ByteArray

    fun getDoseDelivered(deviceInstanceID: DeviceInstanceID, duid: DUID): Float? {
        val params = (buildDuidMessage(duid, newDuidBuilder(deviceInstanceID, "deviceInstanceID", duid, "duid")
            .setDeviceInstanceID(deviceInstanceID.toProto())) as EasylogSdkComposites.PROTODeviceInstanceID_DUID).toByteArray()

        // A present value is returned exactly as the native side encoded it, as a 32-bit float.
        val wrapper = EasylogSdkPrimitives.FloatValueNullable.parseFrom(sdkExecutor.submit(Callable { getDoseDeliveredInternal(params) }).get())

        if (!wrapper.hasValue()) {
            return null
        }
        return wrapper.value
    }

    external fun getDoseDeliveredInternal(params: ByteArray): ByteArray

    fun hasTemperature(deviceInstanceID: DeviceInstanceID, duid: DUID): Boolean? {
        val params = (buildDuidMessage(duid, newDuidBuilder(deviceInstanceID, "deviceInstanceID", duid, "duid")
            .setDeviceInstanceID(deviceInstanceID.toProto())) as EasylogSdkComposites.PROTODeviceInstanceID_DUID).toByteArray()

        val wrapper = EasylogSdkPrimitives.BoolValueNullable.parseFrom(sdkExecutor.submit(Callable { hasTemperatureInternal(params) }).get())

        if (!wrapper.hasValue()) {
            return null
        }
        return wrapper.value
    }

    external fun hasTemperatureInternal(params: ByteArray): ByteArray

    fun getTemperature(deviceInstanceID: DeviceInstanceID, duid: DUID): Int? {
        val params = (buildDuidMessage(duid, newDuidBuilder(deviceInstanceID, "deviceInstanceID", duid, "duid")
            .setDeviceInstanceID(deviceInstanceID.toProto())) as EasylogSdkComposites.PROTODeviceInstanceID_DUID).toByteArray()

        // The value is decoded as Int32ValueNullable, so a present negative or zero reading comes
        // back as that Int rather than null.
        val wrapper = EasylogSdkPrimitives.Int32ValueNullable.parseFrom(sdkExecutor.submit(Callable { getTemperatureInternal(params) }).get())

        // The presence test is written the other way round from the Boolean getters, but the
        // result is the same: an unset value gives null, and a set value returns its Int,
        // including 0.
        if (wrapper.hasValue()) {
            return wrapper.value
        }
        return null
    }

    external fun getTemperatureInternal(params: ByteArray): ByteArray

    fun hasPressTimeAfterEndOfInjection(deviceInstanceID: DeviceInstanceID, duid: DUID): Boolean? {
        val params = (buildDuidMessage(duid, newDuidBuilder(deviceInstanceID, "deviceInstanceID", duid, "duid")
            .setDeviceInstanceID(deviceInstanceID.toProto())) as EasylogSdkComposites.PROTODeviceInstanceID_DUID).toByteArray()

        // Uses the same request and blocking round trip; only the native function and the meaning
        // of the flag differ.
        val wrapper = EasylogSdkPrimitives.BoolValueNullable.parseFrom(sdkExecutor.submit(Callable { hasPressTimeAfterEndOfInjectionInternal(params) }).get())

        if (!wrapper.hasValue()) {
            return null
        }
        return wrapper.value
    }

    external fun hasPressTimeAfterEndOfInjectionInternal(params: ByteArray): ByteArray

    fun getPressTimeAfterEndOfInjection(deviceInstanceID: DeviceInstanceID, duid: DUID): Int? {
        val params = (buildDuidMessage(duid, newDuidBuilder(deviceInstanceID, "deviceInstanceID", duid, "duid")
            .setDeviceInstanceID(deviceInstanceID.toProto())) as EasylogSdkComposites.PROTODeviceInstanceID_DUID).toByteArray()

        // Uses the same inverted presence test as getTemperature, so an unset value returns null
        // and a present 0 returns 0.
        val wrapper = EasylogSdkPrimitives.Int32ValueNullable.parseFrom(sdkExecutor.submit(Callable { getPressTimeAfterEndOfInjectionInternal(params) }).get())

        if (wrapper.hasValue()) {
            return wrapper.value
        }
        return null
    }

    external fun getPressTimeAfterEndOfInjectionInternal(params: ByteArray): ByteArray

    fun hasOrientation(deviceInstanceID: DeviceInstanceID, duid: DUID): Boolean? {
        val params = (buildDuidMessage(duid, newDuidBuilder(deviceInstanceID, "deviceInstanceID", duid, "duid")
            .setDeviceInstanceID(deviceInstanceID.toProto())) as EasylogSdkComposites.PROTODeviceInstanceID_DUID).toByteArray()

        val wrapper = EasylogSdkPrimitives.BoolValueNullable.parseFrom(sdkExecutor.submit(Callable { hasOrientationInternal(params) }).get())

        if (!wrapper.hasValue()) {
            return null
        }
        return wrapper.value
    }

    external fun hasOrientationInternal(params: ByteArray): ByteArray

    fun getOrientation(deviceInstanceID: DeviceInstanceID, duid: DUID): Int? {
        val params = (buildDuidMessage(duid, newDuidBuilder(deviceInstanceID, "deviceInstanceID", duid, "duid")
            .setDeviceInstanceID(deviceInstanceID.toProto())) as EasylogSdkComposites.PROTODeviceInstanceID_DUID).toByteArray()

        // Uses the same Int32 decoding and presence rule as the two getters above.
        val wrapper = EasylogSdkPrimitives.Int32ValueNullable.parseFrom(sdkExecutor.submit(Callable { getOrientationInternal(params) }).get())

        if (wrapper.hasValue()) {
            return wrapper.value
        }
        return null
    }

    external fun getOrientationInternal(params: ByteArray): ByteArray

    fun getEventStatus(deviceInstanceID: DeviceInstanceID, duid: DUID): EventStatus {
        val params = (buildDuidMessage(duid, newDuidBuilder(deviceInstanceID, "deviceInstanceID", duid, "duid")
            .setDeviceInstanceID(deviceInstanceID.toProto())) as EasylogSdkComposites.PROTODeviceInstanceID_DUID).toByteArray()

        // There is no presence check here. A protobuf getter returns a default for an unset field,
        // so an empty reply still produces an EventStatus through toEventStatus rather than null.
        val wrapper = EasylogSdkCore.PROTOEventStatusWrapper.parseFrom(sdkExecutor.submit(Callable { getEventStatusInternal(params) }).get())
        val protoEventStatus = wrapper.eventStatus

        return protoEventStatus.toEventStatus()
    }

    external fun getEventStatusInternal(params: ByteArray): ByteArray

    /**
     * The Kotlin name spells Utc, while the external function is getUTCTimestampInternal. The
     * native side resolves the external spelling, so only the public name can be changed freely.
     */
    fun getUtcTimestamp(deviceInstanceID: DeviceInstanceID, duid: DUID): Long? {
        val params = (buildDuidMessage(duid, newDuidBuilder(deviceInstanceID, "deviceInstanceID", duid, "duid")
            .setDeviceInstanceID(deviceInstanceID.toProto())) as EasylogSdkComposites.PROTODeviceInstanceID_DUID).toByteArray()

        // The value is decoded as Int64ValueNullable, so the full 64-bit value reaches the caller
        // as a Long without narrowing.
        val wrapper = EasylogSdkPrimitives.Int64ValueNullable.parseFrom(sdkExecutor.submit(Callable { getUTCTimestampInternal(params) }).get())

        if (!wrapper.hasValue()) {
            return null
        }
        return wrapper.value
    }

    external fun getUTCTimestampInternal(params: ByteArray): ByteArray

    fun isPriming(deviceInstanceID: DeviceInstanceID, duid: DUID): Boolean? {
        val params = (buildDuidMessage(duid, newDuidBuilder(deviceInstanceID, "deviceInstanceID", duid, "duid")
            .setDeviceInstanceID(deviceInstanceID.toProto())) as EasylogSdkComposites.PROTODeviceInstanceID_DUID).toByteArray()

        // Returns the same three-state Boolean as the other has/is methods: null means the reply
        // left the value unset.
        val wrapper = EasylogSdkPrimitives.BoolValueNullable.parseFrom(sdkExecutor.submit(Callable { isPrimingInternal(params) }).get())

        if (!wrapper.hasValue()) {
            return null
        }
        return wrapper.value
    }

    external fun isPrimingInternal(params: ByteArray): ByteArray

    fun isInjectionComplete(deviceInstanceID: DeviceInstanceID, duid: DUID): Boolean? {
        val params = (buildDuidMessage(duid, newDuidBuilder(deviceInstanceID, "deviceInstanceID", duid, "duid")
            .setDeviceInstanceID(deviceInstanceID.toProto())) as EasylogSdkComposites.PROTODeviceInstanceID_DUID).toByteArray()

        // The external function this calls is declared after getSecondRank. Declaration order
        // within the class has no effect on the call.
        val wrapper = EasylogSdkPrimitives.BoolValueNullable.parseFrom(sdkExecutor.submit(Callable { isInjectionCompleteInternal(params) }).get())

        if (!wrapper.hasValue()) {
            return null
        }
        return wrapper.value
    }

    fun getSecondRank(deviceInstanceID: DeviceInstanceID, duid: DUID): Int? {
        val params = (buildDuidMessage(duid, newDuidBuilder(deviceInstanceID, "deviceInstanceID", duid, "duid")
            .setDeviceInstanceID(deviceInstanceID.toProto())) as EasylogSdkComposites.PROTODeviceInstanceID_DUID).toByteArray()

        // The external getSecondRankInternal is declared at the very end of the class. This method
        // otherwise follows the shared Int32 pattern: an unset value returns null.
        val wrapper = EasylogSdkPrimitives.Int32ValueNullable.parseFrom(sdkExecutor.submit(Callable { getSecondRankInternal(params) }).get())

        if (!wrapper.hasValue()) {
            return null
        }
        return wrapper.value
    }

    external fun isInjectionCompleteInternal(params: ByteArray): ByteArray

    fun getMounting(deviceInstanceID: DeviceInstanceID, duid: DUID): Mounting? {
        val params = (buildDuidMessage(duid, newDuidBuilder(deviceInstanceID, "deviceInstanceID", duid, "duid")
            .setDeviceInstanceID(deviceInstanceID.toProto())) as EasylogSdkComposites.PROTODeviceInstanceID_DUID).toByteArray()

        // The reply is parsed as a PROTOMountingWrapper, whose presence flag decides whether a
        // Mounting is built at all.
        val wrapper = EasylogSdkCore.PROTOMountingWrapper.parseFrom(sdkExecutor.submit(Callable { getMountingInternal(params) }).get())

        if (!wrapper.hasValue()) {
            return null
        }

        // The new MountingImpl receives this accessor's sdkExecutor instance rather than a new
        // executor, so both objects share it.
        return MountingImpl(wrapper.value, sdkExecutor)
    }

    external fun getMountingInternal(params: ByteArray): ByteArray

    /**
     * This is the native counterpart of getSecondRank. Like every external function here, it is
     * looked up by name, so it must keep this exact name and signature.
     */
    external fun getSecondRankInternal(params: ByteArray): ByteArray

}
