/*
 * Looks up the adapter's BluetoothLeScanner through a seed-gated dispatch. When the selector's
 * remainder is not 1 it returns null, which Scanner handles the same way as an adapter that has no
 * LE scanner.
 */
package com.fendaria.coresdk.blecommunication

import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.BluetoothLeScanner
import app.loader.SeedProvider

object ScannerExternalSyntheticApiModelOutline0 {
    @JvmStatic
    fun m(bluetoothAdapter: BluetoothAdapter?): BluetoothLeScanner? {
        return dispatch(284689, bluetoothAdapter) as BluetoothLeScanner?
    }

    // Runs the call only when the selector matches the runtime seed.
    @JvmStatic
    fun dispatch(m: Int, vararg objArr: Any?): Any? {
        if (m % (SeedProvider.value() xor 0x5748c38c) != 1) {
            return null
        }
        return (objArr[0] as BluetoothAdapter).bluetoothLeScanner
    }
}
