/*
 * Turns raw BLE scan results into device announcements for the ALiBiDM manager. Each result first
 * lets the buffer refresh and expire entries. The advertised service-data UUIDs are then shortened
 * and upper-cased, and the first configured meta UUID present among them is looked for. A match
 * builds a DeviceDortariaID from that UUID and its service-data bytes, obtains a connection ID,
 * stores the hardware device in the buffer, and sends scanResponse with tx power and RSSI. While
 * no meta UUIDs are set, every result returns early.
 */
package com.meldano.feature.smartcap.mallya.ble

import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult

import com.dortaria.alibidm.ALiBiDMManager
import com.dortaria.alibidm.device.DeviceDortariaID

import timber.log.Timber

class BleScanCallback(private val devicesBuffer: BleDevicesBuffer) : ScanCallback() {

    private val tag: String = BleScanCallback::class.java.simpleName
    private val supportedMetaUuids = mutableListOf<String>()
    private fun logging(message: String) {
        Timber.tag(tag).d(message)
    }

    override fun onScanResult(callbackType: Int, result: ScanResult?) {
        // The refresh runs for every callback, including results rejected below.
        this.devicesBuffer.refreshBuffer()
        result?.scanRecord?.let { scanRecord ->
            scanRecord.serviceData?.map {
                BleUUID.shortBleUUID(it.key.uuid).uppercase() to it.value
            }?.toMap()?.let { uuidCodeMap ->
                val supportedUuid = this.supportedMetaUuids.find { uuidCodeMap.keys.contains(it) } ?: return@onScanResult
                val metaUUID: String = supportedUuid
                val advertisedUniqueID: ByteArray
                uuidCodeMap[metaUUID]?.let {
                    advertisedUniqueID = it
                } ?: return@onScanResult
                val deviceDortariaID = DeviceDortariaID(metaUUID, advertisedUniqueID.asList())
                // A connection ID is requested for every matching result, including repeated
                // sightings of the same device.
                val deviceConnectionID = ALiBiDMManager.getDeviceManager().generateDeviceConnectionID()
                val txPower = scanRecord.txPowerLevel
                val rssi = result.rssi
                val hwDevice = result.device
                this.devicesBuffer.addDiscoveredDevice(hwDevice, deviceConnectionID)
                logging(
                    "onScanResult(deviceConnectionID: ${deviceConnectionID.id}, " +
                        "deviceDortariaID: [hexAdvertisedUniqueID: ${deviceDortariaID.hexAdvertisedUniqueID}, " +
                        "metaUUID: ${deviceDortariaID.metaUUID}], " +
                        "txPower: $txPower, rssi: $rssi) called."
                )
                ALiBiDMManager.getBleOSCallbackManager().scanResponse(
                    deviceConnectionID, deviceDortariaID, txPower, rssi
                )
            }
        }
    }

    fun setSupportedMetaUuids(uuids: List<String>) {
        // The list is replaced, not appended to, and upper-cased so it compares equal to the keys
        // built in onScanResult.
        this.supportedMetaUuids.clear()
        supportedMetaUuids.addAll(
            uuids.map { it.uppercase() }
        )
    }
}
