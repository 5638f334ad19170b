/*
 * Implements the BleSDKWrapper interface on top of three collaborators built from one context: a
 * device buffer, a scan callback that holds the buffer, and a scanner that holds the callback.
 * Each per-device call looks the device up in the buffer by its connection id, and does nothing if
 * the id is not present. Scan start and stop also run the onScanStarted and onScanStopped hooks.
 * Only connect and scan catch and log exceptions; the other methods let them propagate.
 */
package com.meldano.feature.smartcap.mallya

import android.content.Context

import com.dortaria.alibidm.callback_in.BleSDKWrapper
import com.dortaria.alibidm.common.BleLayerState
import com.dortaria.alibidm.common.CharacteristicRegistrationType
import com.dortaria.alibidm.common.CharacteristicWriteType
import com.dortaria.alibidm.common.CompletionResult
import com.dortaria.alibidm.common.ScanIntent
import com.dortaria.alibidm.device.DeviceConnectionID
import com.meldano.feature.smartcap.mallya.ble.BleDevicesBuffer
import com.meldano.feature.smartcap.mallya.ble.BleScanCallback
import com.meldano.feature.smartcap.mallya.ble.BleScanner

import timber.log.Timber

internal class MallyaBleSDKWrapperImpl(
    context: Context,
    val onScanStarted: () -> Unit,
    val onScanStopped: () -> Unit
) : BleSDKWrapper {

    private val tag = MallyaBleSDKWrapperImpl::class.java.simpleName

    /**
     * The declaration order is required, because each of these three fields is built from the one
     * declared before it.
     */
    private val devicesBuffer = BleDevicesBuffer(context)
    private val scanCallback = BleScanCallback(devicesBuffer)
    private val scanner = BleScanner(context, scanCallback)

    private fun logging(message: String) {
        Timber.tag(tag).d(message)
    }

    override fun connect(
        deviceConnectionID: DeviceConnectionID
    ) {
        runCatching {
            logging(
                "connect(deviceConnectionID: ${deviceConnectionID.id}) " +
                        "devicesBuffer.getDevice = ${devicesBuffer.getDevice(deviceConnectionID)?.isConnected}"
            )
            // Any running scan is stopped before connecting; onScanStopped is not called on this
            // path, unlike in stopScan.
            scanner.stopScan()
            devicesBuffer.getDevice(deviceConnectionID)?.also { device ->
                devicesBuffer.flagToConnect(deviceConnectionID)
                device.connectDevice()
            }
        }.onFailure {
            // The failure is only logged, so the caller gets no signal that connect failed.
            Timber.e(it)
        }
    }

    override fun disconnect(
        deviceConnectionID: DeviceConnectionID
    ) {
        logging("disconnect(deviceConnectionID: ${deviceConnectionID.id})")
        // An id that is not in the buffer makes this call a silent no-op; read, write and both
        // characteristic registration methods behave the same way.
        devicesBuffer
            .getDevice(deviceConnectionID)
            ?.disconnectDevice()
    }

    override fun read(
        deviceConnectionID: DeviceConnectionID,
        uuidService: String,
        uuidCharacteristic: String
    ) {
        logging("read(deviceConnectionID: ${deviceConnectionID.id}), uuidService: $uuidService, uuidCharacteristic: $uuidCharacteristic)")
        devicesBuffer
            .getDevice(deviceConnectionID)
            ?.readServiceCharacteristic(uuidService, uuidCharacteristic)
    }

    override fun registerCharacteristic(
        deviceConnectionID: DeviceConnectionID,
        uuidService: String,
        uuidCharacteristic: String,
        type: CharacteristicRegistrationType,
    ) {
        // Unlike read and write, this call is not logged.
        devicesBuffer
            .getDevice(deviceConnectionID)
            ?.registerCharacteristic(uuidService, uuidCharacteristic, type)
    }

    override fun requestBleLayerState(
        completionResult: CompletionResult<BleLayerState>
    ) {
        val bleState = devicesBuffer.getBleLayerState().bleState
        val connected = devicesBuffer.getBleLayerState().connectedDevices.joinToString { it.id.toString() }
        logging("requestBleLayerState() $bleState $connected")
        // The state is fetched from the buffer once for each of the two log values and again here
        // for the completion.
        completionResult.complete(devicesBuffer.getBleLayerState())
    }

    override fun scan(
        supportedMetaUUID: List<String>,
        scanIntent: ScanIntent
    ) {
        runCatching {
            logging("scan(supportedMetaUUID: $supportedMetaUUID, scanIntent: ${scanIntent.name})")
            // The callback receives the UUID list before the scanner starts.
            scanCallback.setSupportedMetaUuids(supportedMetaUUID)
            scanner.startScan(supportedMetaUUID, scanIntent)
            // Runs only if startScan returned normally; if it threw, the hook is skipped and the
            // error is logged.
            onScanStarted()
        }.onFailure {
            Timber.e(it)
        }
    }

    override fun stopScan() {
        logging("stopScan()")
        scanner.stopScan()
        // Runs whether or not a scan was actually running.
        onScanStopped()
    }

    override fun unregisterCharacteristic(
        deviceConnectionID: DeviceConnectionID,
        uuidService: String,
        uuidCharacteristic: String,
        type: CharacteristicRegistrationType,
    ) {
        devicesBuffer
            .getDevice(deviceConnectionID)
            ?.unregisterCharacteristic(uuidService, uuidCharacteristic, type)
    }

    override fun write(
        deviceConnectionID: DeviceConnectionID,
        uuidService: String,
        uuidCharacteristic: String,
        rawData: List<Byte>,
        type: CharacteristicWriteType
    ) {
        logging("write(deviceConnectionID: ${deviceConnectionID.id}, uuidService: $uuidService, uuidCharacteristic: $uuidCharacteristic, rawData: $rawData, type: ${type.ordinal})")
        devicesBuffer
            .getDevice(deviceConnectionID)
            ?.writeServiceCharacteristic(uuidService, uuidCharacteristic, rawData.toByteArray(), type)
    }
}
