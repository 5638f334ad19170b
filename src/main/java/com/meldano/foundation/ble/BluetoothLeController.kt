package com.meldano.foundation.ble

import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanSettings

import kotlinx.coroutines.flow.StateFlow

/**
 * Android Bluetooth or BLE controller
 *
 * You must check all required permissions before using this class.
 * Scanning, paired-device and Bluetooth on/off state exposed as StateFlows so observers always get
 * the latest value.
 */
interface BluetoothLeController: BluetoothOnOffStateListener {
    /**
     * Current Bluetooth ON/OFF state
     */
    override val bluetoothOnOffState: StateFlow<BluetoothOnOffState>

    /**
     * Current paired devices.
     * Call [updatePairedDevices] to refresh this state flow.
     */
    val pairedDevices: StateFlow<List<BluetoothDeviceDomain>>

    /**
     * Current scanned devices.
     */
    val scannedDevices: StateFlow<List<BluetoothDeviceDomain>>

    /**
     * Current scanning state
     */
    val scanningState: StateFlow<Boolean>

    /**
     * Returns true if given [bleAddress] paired.
     *
     * @param bleAddress
     */
    fun checkPairedDevice(bleAddress: String): Boolean

    /**
     * Clear scanned devices
     */
    fun clearScannedDevice()

    /**
     * Start observing pairing state of special device
     *
     * @param bleAddress address of device to observe pairing state
     * @param onPaired callback will be invoked when device paired
     * @param onUnpaired callback will be invoked when device unpaired
     */
    fun observePairingState(
        bleAddress: String,
        onPaired: () -> Unit,
        onUnpaired: () -> Unit
    )

    /**
     * Release all resources
     */
    fun release()

    /**
     * Start Bluetooth LE device scanning.
     * You must check all proper permissions before you call this method.
     *
     * @param scanFilters list of filters.
     * If [scanFilters] is empty then all found devices will be returned.
     *
     * @param settings scan settings
     * @param bleScanCallback scan callback. If it is null the default callback will be called.
     */
    fun startScan(
        scanFilters: List<ScanFilter>,
        settings: ScanSettings,
        bleScanCallback: ScanCallback? = null
    )

    /**
     * Stop Bluetooth LE device scanning.
     * This method removes current scanning callback.
     *
     * @param bleScanCallback
     */
    fun stopScan(bleScanCallback: ScanCallback? = null)

    /**
     * Update paired device
     */
    fun updatePairedDevices()
}

/**
 * Maps a [BluetoothAdapter] state value to [BluetoothOnOffState].
 */
fun Int.toBluetoothOnOffState(): BluetoothOnOffState = when (this) {
    // Maps the four adapter states one to one, e.g. STATE_ON gives On. Any other value, such as
    // BluetoothAdapter.ERROR, throws IllegalArgumentException. Callers that pass adapter state or
    // an ACTION_STATE_CHANGED extra must be able to accept that. The constructor of
    // BluetoothLeControllerImpl and its state receiver both call this, so an unexpected state
    // surfaces there.
    BluetoothAdapter.STATE_OFF -> BluetoothOnOffState.Off
    BluetoothAdapter.STATE_TURNING_ON -> BluetoothOnOffState.TurningOn
    BluetoothAdapter.STATE_ON -> BluetoothOnOffState.On
    BluetoothAdapter.STATE_TURNING_OFF -> BluetoothOnOffState.TurningOff
    else -> throw IllegalArgumentException()
}
