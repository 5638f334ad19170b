/*
 * Starts a BLE scan with the given filters, settings and callback, through a seed-gated dispatch
 * that does nothing unless the selector's remainder is 1. The arguments travel in an Any array and
 * are cast back in order: LE scanner, filter list, settings, callback. The cast of the filter list
 * is unchecked.
 */
package com.fendaria.coresdk.blecommunication

import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanSettings
import app.loader.SeedProvider

object ScannerExternalSyntheticApiModelOutline1 {
    @JvmStatic
    fun m(bluetoothLeScanner: BluetoothLeScanner?, list: List<*>?, scanSettings: ScanSettings?, scanCallback: ScanCallback?) {
        dispatch(47449, bluetoothLeScanner, list, scanSettings, scanCallback)
    }

    // Runs the call only when the selector matches the runtime seed.
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun dispatch(m: Int, vararg objArr: Any?): Any? {
        if (m % (SeedProvider.value() xor 0x5748c38c) != 1) {
            return null
        }
        (objArr[0] as BluetoothLeScanner).startScan(objArr[1] as List<ScanFilter>?, objArr[2] as ScanSettings?, objArr[3] as ScanCallback?)
        return null
    }
}
