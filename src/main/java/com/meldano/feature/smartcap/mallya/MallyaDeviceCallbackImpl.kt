/*
 * Turns the device library's callbacks for Mallya smart caps into Kotlin flows that other app code
 * can collect. Each override logs the event and pushes it into one of several hot flows. Most
 * status-type callbacks (connection, battery, device state, priming, IAS permission) share one
 * event stream that carries the current time in milliseconds and the device id. Device information
 * is kept in a StateFlow so the latest value stays readable, and the other events are one-shot
 * SharedFlows. The two callbacks that carry a CompletionResult answer the library in different
 * ways: new devices are accepted at once, while UTC time checks are passed on to a collector that
 * must complete them.
 */
package com.meldano.feature.smartcap.mallya

import android.content.Context

import com.dortaria.alibidm.callback_in.IALiBiDMDeviceCallback
import com.dortaria.alibidm.common.CompletionResult
import com.dortaria.alibidm.common.DeviceProcessingError
import com.dortaria.alibidm.device.Device
import com.dortaria.alibidm.device.DeviceDortariaID
import com.dortaria.alibidm.device.DeviceInformation
import com.dortaria.alibidm.device.DeviceInstanceID
import com.dortaria.alibidm.device.DevicePowerManagement
import com.dortaria.alibidm.device.DeviceStatus
import com.dortaria.alibidm.device.ServicesPermissions
import com.meldano.common_ui.SingleToast
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapType
import com.meldano.feature.smartcap.domain.smartcap.model.UtcTimeVerifier
import com.meldano.foundation.analytics.logging

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Hilt provides one instance for the whole app, so the library's callbacks and every collector
 * share the same flows below.
 */
@Singleton
class MallyaDeviceCallbackImpl @Inject constructor(
    @ApplicationContext private val context: Context
) : IALiBiDMDeviceCallback {

    /**
     * With replay 0, a verifier emitted while nothing collects is dropped, so its completion
     * result is never completed from this class. With one buffer slot and DROP_OLDEST, a second
     * request that arrives before a slow collector takes the first one replaces it.
     */
    private val _utcTimeVerifier = MutableSharedFlow<UtcTimeVerifier>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val utcTimeVerifier: SharedFlow<UtcTimeVerifier> = _utcTimeVerifier.asSharedFlow()

    /**
     * Each pair holds the System.currentTimeMillis() value of the event first and the device
     * instance id second. tryEmit never suspends here; when the one slot is full, the oldest
     * pending event is discarded.
     */
    private val _deviceStatusUpdatedEvent = MutableSharedFlow<Pair<Long, Long>>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val deviceStatusUpdatedEvent: SharedFlow<Pair<Long, Long>> = _deviceStatusUpdatedEvent.asSharedFlow()

    /**
     * Starts at null until the first device information arrives. As a StateFlow it keeps only the
     * latest pair for every device and replays it to new collectors. If a pair equal to the
     * current one is set again, collectors are not notified.
     */
    private val _deviceInformationReceived = MutableStateFlow<Pair<Long, DeviceInformation>?>(null)
    val deviceInformationReceived: StateFlow<Pair<Long, DeviceInformation>?> = _deviceInformationReceived.asStateFlow()

    /**
     * Carries the instance id of each newly registered device. It has the same replay 0 and
     * one-slot DROP_OLDEST rules as the other event flows.
     */
    private val _newRegisteredDeviceIdDetected = MutableSharedFlow<Long>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val newRegisteredDeviceIdDetected: SharedFlow<Long> = _newRegisteredDeviceIdDetected.asSharedFlow()

    private val _newMountedDeviceDetected = MutableSharedFlow<Device>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val newMountedDeviceDetected: SharedFlow<Device> = _newMountedDeviceDetected.asSharedFlow()

    /**
     * The id is null when the library reports an error without a device instance.
     */
    private val _deviceProcessingErrorDetected = MutableSharedFlow<Pair<Long?, DeviceProcessingError>>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val deviceProcessingErrorDetected: SharedFlow<Pair<Long?, DeviceProcessingError>> =
        _deviceProcessingErrorDetected.asSharedFlow()

    override fun deviceInformationReceived(deviceInstanceID: DeviceInstanceID, deviceInformation: DeviceInformation) {
        // On a MutableStateFlow, tryEmit always succeeds and simply replaces the current value.
        _deviceInformationReceived.tryEmit(deviceInstanceID.id to deviceInformation)
        logging(
            "debug_mallya_device_callback",
            "deviceInformationReceived() deviceID: ${deviceInstanceID.id} deviceInformation: ${deviceInformation.serialNumber}"
        )
    }

    override fun deviceIsConnectedUpdated(deviceInstanceID: DeviceInstanceID, isConnected: Boolean) {
        logging(
            "debug_mallya_device_callback",
            "deviceIsConnectedUpdated() deviceID: ${deviceInstanceID.id} , isConnected: $isConnected"
        )
        // The connection flag is not included in the event. Collectors only learn that the status
        // of this device changed and when.
        _deviceStatusUpdatedEvent.tryEmit(System.currentTimeMillis() to deviceInstanceID.id)
        SingleToast.showInDebug(context, "Mallya connected $isConnected")
    }

    override fun devicePowerManagementBatteryLevelUpdated(
        deviceInstanceID: DeviceInstanceID,
        devicePowerManagement: DevicePowerManagement
    ) {
        // Only the device id and time are forwarded, not the DevicePowerManagement object. The
        // same holds for the three battery callbacks that follow.
        _deviceStatusUpdatedEvent.tryEmit(System.currentTimeMillis() to deviceInstanceID.id)
    }

    override fun devicePowerManagementIsBatteryChargingUpdated(
        deviceInstanceID: DeviceInstanceID,
        devicePowerManagement: DevicePowerManagement
    ) {
        _deviceStatusUpdatedEvent.tryEmit(System.currentTimeMillis() to deviceInstanceID.id)
    }

    override fun devicePowerManagementIsBatteryFullUpdated(
        deviceInstanceID: DeviceInstanceID,
        devicePowerManagement: DevicePowerManagement
    ) {
        _deviceStatusUpdatedEvent.tryEmit(System.currentTimeMillis() to deviceInstanceID.id)
    }

    override fun devicePowerManagementLowBatteryUpdated(
        deviceInstanceID: DeviceInstanceID,
        devicePowerManagement: DevicePowerManagement
    ) {
        _deviceStatusUpdatedEvent.tryEmit(System.currentTimeMillis() to deviceInstanceID.id)
    }

    override fun deviceProcessingError(deviceInstanceID: DeviceInstanceID?, processingError: DeviceProcessingError) {
        // The error is emitted before logging, so collectors can see it even if the log call
        // throws.
        _deviceProcessingErrorDetected.tryEmit(deviceInstanceID?.id to processingError)
        logging(
            "debug_mallya_device_callback",
            "deviceProcessingError() deviceID: ${deviceInstanceID?.id} processingError: $processingError"
        )
    }

    override fun deviceRegistered(deviceInstanceID: DeviceInstanceID) {
        logging("debug_mallya_device_callback", "deviceRegistered() Device Registered : ${deviceInstanceID.id}")
        SingleToast.showInDebug(context, "Device registered!")
        // Emitted after the debug toast, so the toast runs whether or not anyone collects the id.
        _newRegisteredDeviceIdDetected.tryEmit(deviceInstanceID.id)
    }

    override fun deviceStatusStateUpdated(deviceInstanceID: DeviceInstanceID, deviceStatus: DeviceStatus) {
        logging(
            "debug_mallya_device_callback",
            "deviceStatusStateUpdated() deviceInstanceID: ${deviceInstanceID.id} " +
                "deviceStatus: ${deviceStatus.deviceState.name}"
        )
        _deviceStatusUpdatedEvent.tryEmit(System.currentTimeMillis() to deviceInstanceID.id)
    }

    override fun isUTCTimeAccurate(utcTimestamp: Long, completionResult: CompletionResult<Boolean>) {
        logging("debug_mallya_device_callback", "isUTCTimeAccurate() $utcTimestamp", false)
        // The lambda wraps the library's CompletionResult. The answer goes back to the library
        // only when a collector invokes it with its verdict on utcTimestamp.
        _utcTimeVerifier.tryEmit(
            UtcTimeVerifier(
                SmartCapType.Mallya,
                utcTimestamp,
                { complete -> completionResult.complete(complete) }
            )
        )
    }

    override fun newDeviceFound(
        deviceID: DeviceDortariaID,
        completionResult: CompletionResult<Boolean>
    ) {
        logging(
            "debug_mallya_device_callback",
            "newDeviceFound() deviceID : ${deviceID.advertisedUniqueID}",
            false
        )
        // Every found device is accepted right away, with no check on its advertised id.
        completionResult.complete(true)
    }

    override fun newMountingDetected(device: Device) {
        // The whole Device object is emitted, not just its id.
        _newMountedDeviceDetected.tryEmit(device)
        logging("debug_mallya_device_callback", "newMountingDetected deviceID: ${device.deviceInstanceID.id}")
    }

    override fun primingEvaluationInProgress(deviceInstanceID: DeviceInstanceID, p1: Boolean) {
        logging(
            "debug_mallya_device_callback",
            "primingEvaluationInProgress() deviceID: ${deviceInstanceID.id} p1: $p1",
            false
        )
        // The boolean p1 is only logged. Like the other status callbacks, it only emits a time and
        // id event.
        _deviceStatusUpdatedEvent.tryEmit(System.currentTimeMillis() to deviceInstanceID.id)
    }

    override fun servicesPermissionsIsIASWriteableUpdated(
        deviceInstanceID: DeviceInstanceID,
        servicesPermissions: ServicesPermissions
    ) {
        logging(
            "debug_mallya_device_callback",
            "servicesPermissionsIsIASWriteableUpdated() deviceInstanceID: ${deviceInstanceID.id} " +
                "servicesPermissions.isIASWriteable: ${servicesPermissions.isIASWriteable}",
            false
        )
        // The isIASWriteable value is only logged. Collectors receive the generic status event for
        // this device.
        _deviceStatusUpdatedEvent.tryEmit(System.currentTimeMillis() to deviceInstanceID.id)
    }
}
