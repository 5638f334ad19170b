/*
 * Returns the received signal strength, in dBm, from a ScanResult.
 */
package com.fendaria.coresdk.blecommunication

import android.bluetooth.le.ScanResult

object `BleManager$scannerDelegate$1$$ExternalSyntheticApiModelOutline1` {
    @JvmStatic
    fun m(result: ScanResult): Int {
        return result.rssi
    }
}
