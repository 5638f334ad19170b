/*
 * Stops a BLE scan for the given callback, through a seed-gated dispatch that does nothing unless
 * the selector's remainder is 1. The callback must be the same instance that was passed when the
 * scan started, or the platform does not stop that scan.
 */
package com.fendaria.coresdk.blecommunication

import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import app.loader.SeedProvider

object ScannerExternalSyntheticApiModelOutline2 {
    @JvmStatic
    fun m(bluetoothLeScanner: BluetoothLeScanner?, scanCallback: ScanCallback?) {
        dispatch(131801, bluetoothLeScanner, scanCallback)
    }

    // Runs the call only when the selector matches the runtime seed.
    @JvmStatic
    fun dispatch(m: Int, vararg objArr: Any?): Any? {
        if (m % (SeedProvider.value() xor 0x5748c38c) != 1) {
            return null
        }
        (objArr[0] as BluetoothLeScanner).stopScan(objArr[1] as ScanCallback?)
        return null
    }
}
