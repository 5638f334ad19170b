package com.meldano.foundation.ble

import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanSettings
import kotlinx.coroutines.flow.StateFlow

/**
 * Scanning, paired-device and Bluetooth on/off state exposed as StateFlows so observers always get
 * the latest value.
 */
interface BluetoothLeController {
    fun startScan(
        scanFilters: List<ScanFilter>,
        settings: ScanSettings,
        bleScanCallback: ScanCallback?
    )

    fun stopScan(bleScanCallback: ScanCallback?)

    val pairedDevices: StateFlow<List<BluetoothDeviceDomain>>
    fun updatePairedDevices()

    val scannedDevices: StateFlow<List<BluetoothDeviceDomain>>
    fun clearScannedDevice()

    val scanningState: StateFlow<Boolean>
    val bluetoothOnOffState: StateFlow<BluetoothOnOffState>

    /**
     * Checks whether the device at this address is currently paired.
     */
    fun checkPairedDevice(bleAddress: String): Boolean

    fun observePairingState(
        bleAddress: String,
        onPaired: () -> Unit,
        onUnpaired: () -> Unit
    )

    fun release()
}
