/*
 * Returns the advertising ScanRecord of a ScanResult, which may be null, through a static call.
 */
package com.fendaria.coresdk.blecommunication

import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult

object `BleManager$scannerDelegate$1$$ExternalSyntheticApiModelOutline2` {
    @JvmStatic
    fun m(result: ScanResult): ScanRecord? {
        return result.scanRecord
    }
}
