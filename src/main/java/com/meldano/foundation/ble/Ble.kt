/*
 * Finds one BLE peripheral by address, connects to it and passes its notifications to a callback
 * as hex text. init must run first to obtain the adapter and scanner. startScan feeds results into
 * scanCallback, which stops the scan and calls connect on a match. The GATT callback requests
 * service discovery once connected, enables notifications on one characteristic and forwards each
 * changed value through onReceive. bluetoothGatt and connectionState are shared between the public
 * methods and the system callbacks.
 */
package com.meldano.foundation.ble

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import timber.log.Timber
import java.util.UUID

@SuppressLint("MissingPermission")
class Ble(private val context: Context) {

    companion object {
        const val STATE_DISCONNECTED = 0
        const val STATE_CONNECTING = 1
        const val STATE_CONNECTED = 2
    }

    private var bluetoothManager: BluetoothManager? = null
    private var bluetoothAdapter: BluetoothAdapter? = null
    private var bluetoothLeScanner: BluetoothLeScanner? = null
    private var bluetoothGatt: BluetoothGatt? = null
    private var connectionState: Int = STATE_DISCONNECTED

    private val uuidAtfService = UUID.fromString("0000ffb0-0000-1000-8000-00805f9b34fb")
    private val uuidAtfCharacteristic = UUID.fromString("0000ffb2-0000-1000-8000-00805f9b34fb")
    private val uuidAtfDescriptor = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")

    /**
     * These hooks must be assigned before startScan, stopScan or the first notification, or Kotlin
     * throws UninitializedPropertyAccessException.
     */
    lateinit var onStartScan: () -> Unit
    lateinit var onStopScan: () -> Unit
    lateinit var onReceive: (String) -> Unit

    private val atfDeviceAddress = "D0:3E:7D:CA:48:A3"

    private val scanCallback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult?) {
            Timber.d("las.dh, name: ${result?.device?.name}, address: ${result?.device?.address}, ")
            // Every result is logged, but only an exact address match stops scanning and starts a
            // connection.
            if (result != null && result.device.address == atfDeviceAddress) {
                stopScan()
                connect(result.device)
            }
        }
    }

    private val gattCallback = object : BluetoothGattCallback() {
        override fun onCharacteristicChanged(
            gatt: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic,
            value: ByteArray
        ) {
            // Bytes become uppercase two-digit hex with no separator, so 0x0A, 0xFF gives "0AFF";
            // a negative byte prints as its unsigned value, so -1 gives "FF".
            if (value.isNotEmpty()) {
                onReceive(value.joinToString(separator = "") { String.format("%02X", it) })
            }
        }

        override fun onConnectionStateChange(gatt: BluetoothGatt?, status: Int, newState: Int) {
            when (newState) {
                BluetoothProfile.STATE_CONNECTED -> {
                    connectionState = STATE_CONNECTED
                    // Discovery is requested only once the link is up, and its result arrives in
                    // onServicesDiscovered.
                    gatt?.discoverServices()
                }

                BluetoothProfile.STATE_DISCONNECTED -> {
                    connectionState = STATE_DISCONNECTED
                }
            }
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt?, status: Int) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                val service = bluetoothGatt?.getService(uuidAtfService)
                val characteristic = service?.getCharacteristic(uuidAtfCharacteristic)
                gatt?.setCharacteristicNotification(characteristic, true)

                // Enabling notifications locally is not enough, so the descriptor write below asks
                // the peripheral to send them.
                val descriptor = characteristic?.getDescriptor(uuidAtfDescriptor)
                // Android 13 and later pass the value in the write call, while older versions must
                // set it on the descriptor object first.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    descriptor?.let { gatt?.writeDescriptor(it, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE) }
                } else {
                    descriptor?.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                    gatt?.writeDescriptor(descriptor)
                }
            }
        }
    }

    fun connect(device: BluetoothDevice) {
        // Any earlier GATT client is closed first so only one is held; autoConnect is true, and
        // the state reads connecting until the callback reports a change.
        bluetoothGatt?.close()
        bluetoothGatt = device.connectGatt(context, true, gattCallback)
        connectionState = STATE_CONNECTING
    }

    fun init(): Boolean {
        // Bluetooth Functionality Check
        if (!context.packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            return false
        }

        // Initialize Bluetooth Manager and Adapter
        bluetoothManager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        bluetoothAdapter = bluetoothManager?.adapter
        // A null adapter passes this check because null == false is false; the scanner then stays
        // null, so init still returns false.
        if (bluetoothAdapter?.isEnabled == false) {
            return false
        }
        bluetoothLeScanner = bluetoothAdapter?.bluetoothLeScanner
        return bluetoothLeScanner != null
    }

    fun isBluetoothOn(): Boolean {
        // Returns false until init has set the adapter.
        return bluetoothAdapter?.isEnabled == true
    }

    fun startScan() {
        bluetoothLeScanner?.startScan(scanCallback)
        onStartScan()
    }

    fun stopScan() {
        bluetoothLeScanner?.stopScan(scanCallback)
        onStopScan()
    }
}
