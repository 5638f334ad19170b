/*
 * Wraps the Android Bluetooth adapter to scan for BLE devices, track bonded devices and follow the
 * adapter's power state, exposing each as a StateFlow. At construction it reads the adapter state,
 * loads the bonded list and registers a receiver whose state and bond broadcasts keep those flows
 * current. The internal scan callback appends results to the scanned list, and startScan and
 * stopScan set the scanning flag. release should be called at the end to stop the scan and
 * unregister the receivers.
 */
package com.meldano.foundation.ble

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanSettings
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.os.ParcelUuid

import androidx.core.content.IntentCompat

import com.meldano.foundation.ble.model.toBluetoothDeviceDomain

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

import timber.log.Timber

@SuppressLint("MissingPermission")
class BluetoothLeControllerImpl(
    private val context: Context,
    serviceUuid: ParcelUuid? = null
) : BluetoothLeController, BluetoothOnOffStateListener {
    private val tag = "ble"

    // for BLE
    private val bluetoothManager by lazy {
        context.getSystemService(BluetoothManager::class.java) as BluetoothManager
    }
    private val bluetoothAdapter by lazy {
        bluetoothManager.adapter
    }
    /**
     * Read again on each access, since the adapter gives no scanner while Bluetooth is off and a
     * cached value could go stale.
     */
    private val bluetoothLeScanner: BluetoothLeScanner?
        get() = bluetoothAdapter.bluetoothLeScanner

    private val _scannedDevices = MutableStateFlow<List<BluetoothDeviceDomain>>(emptyList())
    private val _pairedDevices = MutableStateFlow<List<BluetoothDeviceDomain>>(emptyList())
    private val _scanningState = MutableStateFlow(false)
    /**
     * Seeded from the adapter's state at construction, which forces both lazy values here; the
     * broadcast receiver keeps it current afterwards.
     */
    private val _bluetoothOnOffState = MutableStateFlow(bluetoothAdapter.state.toBluetoothOnOffState())

    /**
     * Set by the first observePairingState call and unregistered in release.
     */
    private var bondingStateReceiver: BroadcastReceiver? = null

    override val bluetoothOnOffState: StateFlow<BluetoothOnOffState>
        get() = _bluetoothOnOffState.asStateFlow()
    override val pairedDevices: StateFlow<List<BluetoothDeviceDomain>>
        get() = _pairedDevices.asStateFlow()
    override val scannedDevices: StateFlow<List<BluetoothDeviceDomain>>
        get() = _scannedDevices.asStateFlow()
    override val scanningState: StateFlow<Boolean>
        get() = _scanningState.asStateFlow()

    /**
     * Default callback, used when startScan or stopScan gets none; only this callback fills
     * _scannedDevices and updates the scanning flag on errors.
     */
    private val bluetoothLeScanCallback = BluetoothLeScanCallback(
        serviceUuid = serviceUuid,
        onDeviceFound = { device ->
            Timber.tag(tag).d("bluetoothLeScanCallback.onDeviceFound: ${device.name}")
            _scannedDevices.update { devices ->
                val newDevice = device.toBluetoothDeviceDomain()
                // Keeps first-seen order and skips a device equal to one already listed, so
                // repeated advertisements from one device give one entry.
                if (devices.contains(newDevice)) devices else devices + newDevice
            }
        },
        onError = { code, message ->
            Timber.tag(tag).d("bluetoothLeScanCallback.onError(${code}, $message)")
            when (code) {
                // This code means a scan is already active, so the flag stays true. Any other code
                // means no scan is running.
                ScanCallback.SCAN_FAILED_ALREADY_STARTED -> {
                    // will continue
                    _scanningState.value = true
                }
                else -> {
                    // will stop scanning
                    _scanningState.value = false
                }
            }
        }
    )

    private val bluetoothStateBroadcastReceiver = BluetoothOnOffStateReceiver(
        onBluetoothOnOffState = { state ->
            _bluetoothOnOffState.value = state.toBluetoothOnOffState()
        },
        onBondState = { state, _ ->
            when (state) {
                // Only the settled states BOND_BONDED and BOND_NONE refresh the list; BOND_BONDING
                // broadcasts are ignored.
                BluetoothDevice.BOND_BONDED,
                BluetoothDevice.BOND_NONE -> {
                    updatePairedDevices()
                }
            }
        })

    /**
     * Kotlin runs initialisers in declaration order, so this block must stay below
     * bluetoothStateBroadcastReceiver or it would register a receiver that is not yet set.
     */
    init {
        updatePairedDevices()

        context.registerReceiver(
            bluetoothStateBroadcastReceiver,
            IntentFilter().apply {
                addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
                addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
            }
        )
    }

    /**
     * Runtime Bluetooth permissions exist from API 31 (S); older versions are treated as granted.
     */
    private val hasBluetoothConnectPermission: Boolean
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            hasPermission(android.Manifest.permission.BLUETOOTH_CONNECT)
        } else true

    private val hasBluetoothScanPermission: Boolean
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            hasPermission(android.Manifest.permission.BLUETOOTH_SCAN)
        } else true

    private val isBluetoothEnabled: Boolean
        get() = bluetoothAdapter.isEnabled

    private fun hasPermission(permission: String): Boolean =
        context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED

    /**
     * Queries the adapter's bonded set directly rather than the pairedDevices flow, so a new bond
     * counts before the next refresh.
     */
    override fun checkPairedDevice(bleAddress: String): Boolean =
        bluetoothAdapter.bondedDevices.any { it.address == bleAddress }

    override fun clearScannedDevice() {
        _scannedDevices.value = emptyList()
    }

    override fun observePairingState(bleAddress: String, onPaired: () -> Unit, onUnpaired: () -> Unit) {
        // Only one pairing observer can be registered; later calls are ignored, whatever address
        // they pass.
        if (bondingStateReceiver != null) return

        bondingStateReceiver = object: BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val action = intent.action
                val prevState = intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, BluetoothDevice.ERROR)
                if (BluetoothDevice.ACTION_BOND_STATE_CHANGED == action) {
                    val device = IntentCompat.getParcelableExtra(intent, BluetoothDevice.EXTRA_DEVICE, BluetoothDevice::class.java)
                    val newState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR)
                    // Bond broadcasts arrive for every device, so those for other addresses, or
                    // without a device extra, are dropped.
                    if (device?.address != bleAddress) return

                    // Only transitions fire: BOND_BONDING to BOND_BONDED calls onPaired,
                    // BOND_BONDED to BOND_NONE calls onUnpaired, and BOND_BONDING to BOND_NONE
                    // calls neither.
                    if (prevState != BluetoothDevice.BOND_BONDED && newState == BluetoothDevice.BOND_BONDED) {
                        onPaired()
                    }
                    if (prevState == BluetoothDevice.BOND_BONDED && newState == BluetoothDevice.BOND_NONE) {
                        onUnpaired()
                    }
                }
            }
        }.also { receiver ->
            context.registerReceiver(receiver, IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED))
        }
    }

    override fun release() {
        // Stops a scan that uses the default callback; a scan started with a caller's own callback
        // needs stopScan with that same callback.
        stopScan()
        context.unregisterReceiver(bluetoothStateBroadcastReceiver)
        bondingStateReceiver?.let { context.unregisterReceiver(it) }
        Timber.tag(tag).d("Release resources")
    }

    override fun startScan(
        scanFilters: List<ScanFilter>,
        settings: ScanSettings,
        bleScanCallback: ScanCallback?
    ) {
        Timber.tag(tag).d("startScan ${scanFilters.firstOrNull()?.deviceName}")
        if (hasBluetoothScanPermission && isBluetoothEnabled) {
            // Set before the scan starts; if the scan then fails, onError keeps the flag true for
            // an already-started scan and clears it for any other code.
            _scanningState.value = true
            // Each scan starts from an empty list, so devices from an earlier scan do not remain.
            _scannedDevices.value = emptyList()
            // A caller-supplied callback replaces the default one, so its results do not reach
            // _scannedDevices.
            bluetoothLeScanner?.startScan(scanFilters, settings, bleScanCallback ?: bluetoothLeScanCallback)
        } else {
            Timber.tag(tag).d("startScan: no permission or bluetooth is not enabled")
            Timber.tag(tag).d("hasPermission(Manifest.permission.BLUETOOTH_SCAN): ${hasPermission(android.Manifest.permission.BLUETOOTH_SCAN)}")
            Timber.tag(tag).d("isBluetoothEnabled(): $isBluetoothEnabled")
        }
    }

    override fun stopScan(bleScanCallback: ScanCallback?) {
        Timber.tag(tag).d("stopScan")
        _scanningState.value = false
        bluetoothLeScanner?.stopScan(bleScanCallback ?: bluetoothLeScanCallback)
    }

    override fun updatePairedDevices() {
        Timber.tag(tag).d("updatePairedDevices")
        // Without BLUETOOTH_CONNECT on API 31+ the bonded set is not read, and the previous list
        // stays as it was.
        if (!hasBluetoothConnectPermission) return
        Timber.tag(tag).d("hasPermission")
        val devices = bluetoothAdapter.bondedDevices.map { device ->
            device.toBluetoothDeviceDomain().also { domain ->
                Timber.tag(tag).d(domain.toString())
            }
        }
        // Replaces the whole list, so devices that are no longer bonded drop out.
        _pairedDevices.value = devices
    }
}
