/*
 * Reads the fields of one event from native code, picking the event by a device instance ID and a
 * DUID. Every getter builds the same PROTODeviceInstanceID_DUID request and runs its own native
 * function on the shared executor. It then blocks for the returned bytes and parses them into the
 * wrapper type for that field. Only the event status is returned non-null. The other four results
 * use wrappers with a presence flag, so a missing value becomes null.
 */
package com.dortaria.alibidm.internal.event

import app.mapping.toErrorType
import app.mapping.toEventStatus
import app.mapping.toProto
import com.dortaria.alibidm.device.DeviceInstanceID
import com.dortaria.alibidm.event.DUID
import com.dortaria.alibidm.event.ErrorType
import com.dortaria.alibidm.event.EventStatus
import com.dortaria.alibidm.internal.proto.EasylogSdkComposites
import com.dortaria.alibidm.internal.proto.EasylogSdkCore
import com.dortaria.alibidm.internal.proto.EasylogSdkPrimitives
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService

class ErrorEventAccessorInternal(sdkExecutor: ExecutorService) {
    @JvmField
    val executor: ExecutorService = sdkExecutor

    // Native calls take and return serialized protobuf messages.
    external fun getEventStatusInternal(params: ByteArray): ByteArray
    external fun getErrorCodeInternal(params: ByteArray): ByteArray
    external fun getErrorTypeInternal(params: ByteArray): ByteArray
    external fun getSecondRankInternal(params: ByteArray): ByteArray
    external fun getUTCTimestampInternal(params: ByteArray): ByteArray
    fun getEventStatus(deviceInstanceID: DeviceInstanceID, duid: DUID): EventStatus {
        val byteArray = EasylogSdkComposites.PROTODeviceInstanceID_DUID.newBuilder()
            .setDeviceInstanceID(deviceInstanceID.toProto())
            .setDuid(duid.toProto()).build().toByteArray()
        // The caller's thread blocks on the Future until the native call ends, and a failure
        // inside that call surfaces from get() as ExecutionException.
        val resultByteArray = executor.submit(Callable { getEventStatusInternal(byteArray) }).get()
        val statusWrapper = EasylogSdkCore.PROTOEventStatusWrapper.parseFrom(resultByteArray)
        // There is no presence check here, so the wrapper's eventStatus is converted whatever it
        // holds and this getter never returns null.
        return statusWrapper.eventStatus.toEventStatus()
    }
    fun getErrorCode(deviceInstanceID: DeviceInstanceID, duid: DUID): Int? {
        val byteArray = EasylogSdkComposites.PROTODeviceInstanceID_DUID.newBuilder()
            .setDeviceInstanceID(deviceInstanceID.toProto())
            .setDuid(duid.toProto()).build().toByteArray()
        val resultByteArray = executor.submit(Callable { getErrorCodeInternal(byteArray) }).get()
        val result = EasylogSdkPrimitives.Int32ValueNullable.parseFrom(resultByteArray)
        // hasValue() separates an absent code from a real zero. A set value of 0 returns 0, while
        // an unset field returns null.
        return if (result.hasValue()) result.value else null
    }
    fun getErrorType(deviceInstanceID: DeviceInstanceID, duid: DUID): ErrorType? {
        val byteArray = EasylogSdkComposites.PROTODeviceInstanceID_DUID.newBuilder()
            .setDeviceInstanceID(deviceInstanceID.toProto())
            .setDuid(duid.toProto()).build().toByteArray()
        val resultByteArray = executor.submit(Callable { getErrorTypeInternal(byteArray) }).get()
        val result = EasylogSdkCore.PROTOErrorTypeWrapper.parseFrom(resultByteArray)
        // The same presence rule applies as in the integer getters, so an unset errorType yields
        // null rather than the proto's default enum value.
        return if (result.hasErrorType()) result.errorType.toErrorType() else null
    }
    fun getSecondRank(deviceInstanceID: DeviceInstanceID, duid: DUID): Int? {
        val byteArray = EasylogSdkComposites.PROTODeviceInstanceID_DUID.newBuilder()
            .setDeviceInstanceID(deviceInstanceID.toProto())
            .setDuid(duid.toProto()).build().toByteArray()
        val resultByteArray = executor.submit(Callable { getSecondRankInternal(byteArray) }).get()
        val result = EasylogSdkPrimitives.Int32ValueNullable.parseFrom(resultByteArray)
        // This uses the same Int32ValueNullable wrapper as the error code, so null means the
        // native reply carried no rank.
        return if (result.hasValue()) result.value else null
    }
    fun getUTCTimestamp(deviceInstanceID: DeviceInstanceID, duid: DUID): Long? {
        val byteArray = EasylogSdkComposites.PROTODeviceInstanceID_DUID.newBuilder()
            .setDeviceInstanceID(deviceInstanceID.toProto())
            .setDuid(duid.toProto()).build().toByteArray()
        val resultByteArray = executor.submit(Callable { getUTCTimestampInternal(byteArray) }).get()
        // The 64-bit wrapper keeps the full Long range of the timestamp, and an unset value
        // returns null as above.
        val result = EasylogSdkPrimitives.Int64ValueNullable.parseFrom(resultByteArray)
        return if (result.hasValue()) result.value else null
    }
}
