package com.dortaria.alibidm.internal.manager.event

import com.dortaria.alibidm.device.DeviceInstanceID
import com.dortaria.alibidm.event.DUID
import com.dortaria.alibidm.event.DeviceError
import com.dortaria.alibidm.event.Injection
import com.dortaria.alibidm.internal.proto.EasylogSdkComposites
import com.dortaria.alibidm.internal.proto.EasylogSdkCore
import com.dortaria.alibidm.manager.event.IEventsManager
import events.DuidMessageBuilder
import app.mapping.toDeviceError
import app.mapping.toDeviceErrors
import app.mapping.toInjection
import app.mapping.toInjectionList
import app.mapping.toProto
import java.util.concurrent.ExecutorService

/**
 * Manages operations related to events, including errors and injections for specific devices.
 *
 * @property executor The ExecutorService used to run asynchronous operations.
 */
internal class EventsManagerInternal(
    private val executor: ExecutorService
) : IEventsManager {

    external fun getAllErrorsForDeviceInstanceInternal(params: ByteArray): ByteArray

    external fun getAllInjectionsForDeviceInstanceInternal(params: ByteArray): ByteArray

    external fun getAllTracesForDeviceInstanceInternal(params: ByteArray): ByteArray

    /**
     * Retrieves error information for a specified device instance.
     *
     * This function fetches error details based on the given device instance ID and DUID.
     * If no error is found, it returns `null`.
     *
     * @param deviceInstanceID The unique identifier for the device instance.
     * @param duid The DUID to look up.
     * @return A [DeviceError] object containing error details, or `null` if no error is found.
     */
    override fun getErrorForDeviceInstance(
        deviceInstanceID: DeviceInstanceID,
        duid: DUID
    ): DeviceError? {
        // The request is built, sent, decoded and converted inside the task, and the caller blocks
        // on get(). Exceptions, including InvalidProtocolBufferException from a bad reply, arrive
        // wrapped in ExecutionException.
        return executor.submit<DeviceError?> {
            // The device instance ID is set on the builder before DuidMessageBuilder adds the
            // DUID. The serialized composite is the only argument the native lookup receives.
            val devIdAndDuid = DuidMessageBuilder
                .buildDuidMessage(
                    duid,
                    EasylogSdkComposites.PROTODeviceInstanceID_DUID
                        .newBuilder()
                        .setDeviceInstanceID(deviceInstanceID.toProto())
                )
            val resultArray = getErrorForDeviceInstanceInternal(
                devIdAndDuid.toByteArray()
            )
            val resultProto = EasylogSdkCore.PROTOErrorWrapper.parseFrom(resultArray)
            // hasValue() separates "no error for this DUID" from an error whose fields are all
            // defaults. Only a present value is converted, and the absent case returns null.
            val deviceError = if (resultProto.hasValue()) {
                // The converter receives the same executor the lookup itself runs on.
                resultProto.value.toDeviceError(executor)
            } else {
                null
            }
            return@submit deviceError
        }.get()
    }

    external fun getErrorForDeviceInstanceInternal(params: ByteArray): ByteArray

    /**
     * Retrieves a list of errors for a specified device instance.
     *
     * This function fetches a list of error details associated with the given device instance ID and DUID.
     *
     * @param deviceInstanceID The unique identifier for the device instance.
     * @param duid The DUID to look up.
     * @return A list of [DeviceError] objects containing error details.
     */
    override fun getErrorsFromForDeviceInstance(
        deviceInstanceID: DeviceInstanceID,
        duid: DUID
    ): List<DeviceError> {
        return executor.submit<List<DeviceError>> {
            val devIdAndDuid = DuidMessageBuilder.buildDuidMessage(
                duid,
                EasylogSdkComposites.PROTODeviceInstanceID_DUID
                    .newBuilder()
                    .setDeviceInstanceID(deviceInstanceID.toProto())
            )
            val resultArray = getErrorsFromForDeviceInstanceInternal(
                devIdAndDuid.toByteArray()
            )
            // There is no presence check here. The list message is converted whole, and the
            // non-null return type means "nothing found" can only show up in the list contents.
            val resultProto = EasylogSdkCore.PROTOErrorList.parseFrom(resultArray)
            val deviceErrors = resultProto.toDeviceErrors(executor)
            return@submit deviceErrors
        }.get()
    }

    external fun getErrorsFromForDeviceInstanceInternal(params: ByteArray): ByteArray

    /**
     * Retrieves injection information for a specified device instance.
     *
     * This function fetches injection details based on the given device instance ID and DUID.
     * If no injection is found, it returns `null`.
     *
     * @param deviceInstanceID The unique identifier for the device instance.
     * @param duid The DUID to look up.
     * @return An [Injection] object containing injection details, or `null` if no injection is found.
     */
    override fun getInjectionForDeviceInstance(
        deviceInstanceID: DeviceInstanceID,
        duid: DUID
    ): Injection? {
        return executor.submit<Injection?> {
            val devIdAndDuid = DuidMessageBuilder
                .buildDuidMessage(
                    duid,
                    EasylogSdkComposites.PROTODeviceInstanceID_DUID
                        .newBuilder()
                        .setDeviceInstanceID(deviceInstanceID.toProto())
                )
            val resultArray = getInjectionForDeviceInstanceInternal(
                devIdAndDuid.toByteArray()
            )
            val resultProto = EasylogSdkCore.PROTOInjectionWrapper.parseFrom(resultArray)
            // As with errors, hasValue() decides between null and a converted Injection, so an
            // all-default injection is still returned.
            val injection = if (resultProto.hasValue()) {
                resultProto.value.toInjection(executor)
            } else {
                null
            }
            return@submit injection
        }.get()
    }

    external fun getInjectionForDeviceInstanceInternal(params: ByteArray): ByteArray

    /**
     * Retrieves a list of injections for a specified device instance.
     *
     * This function fetches a list of injection details associated with the given device instance ID and DUID.
     *
     * @param deviceInstanceID The unique identifier for the device instance.
     * @param duid The DUID to look up.
     * @return A list of [Injection] objects containing injection details.
     */
    override fun getInjectionsFromForDeviceInstance(
        deviceInstanceID: DeviceInstanceID,
        duid: DUID
    ): List<Injection> {
        return executor.submit<List<Injection>> {
            val devIdAndDuid = DuidMessageBuilder
                .buildDuidMessage(
                    duid,
                    EasylogSdkComposites.PROTODeviceInstanceID_DUID
                        .newBuilder()
                        .setDeviceInstanceID(deviceInstanceID.toProto())
                )
            val resultArray = getInjectionsFromForDeviceInstanceInternal(
                devIdAndDuid.toByteArray()
            )
            // The list is converted whole with the same executor, with no null case.
            val resultProto = EasylogSdkCore.PROTOInjectionList.parseFrom(resultArray)
            return@submit resultProto.toInjectionList(executor)
        }.get()
    }

    external fun getInjectionsFromForDeviceInstanceInternal(params: ByteArray): ByteArray

    external fun getTraceForDeviceInstanceInternal(params: ByteArray): ByteArray

    external fun getTracesFromForDeviceInstanceInternal(params: ByteArray): ByteArray
}
