/*
 * Reads the BluetoothDevice that produced a ScanResult, exposed as a static call taking the
 * result.
 */
package com.fendaria.coresdk.blecommunication

import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanResult

object `BleManager$scannerDelegate$1$$ExternalSyntheticApiModelOutline0` {
    @JvmStatic
    fun m(result: ScanResult): BluetoothDevice {
        return result.device
    }
}
