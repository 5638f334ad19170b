/*
 * Reports whether Bluetooth is usable, looking up the system BluetoothManager on every call
 * instead of caching it.
 */
package com.fendaria.coresdk.blecommunication

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context

/**
 * A class for checking the status of the Bluetooth adapter.
 */
class BluetoothHelper(val appContext: Context) : IBluetoothHelper {

    override fun isBluetoothAdapterOn(): Boolean {
        val bluetoothManager =
            appContext.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        val bluetoothAdapter = bluetoothManager.adapter
        // A missing adapter or any state other than STATE_ON, including turning on, yields false.
        return bluetoothAdapter != null && bluetoothAdapter.state == BluetoothAdapter.STATE_ON
    }
}
