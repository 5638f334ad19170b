/*
 * Builds the finished ScanFilter from a configured ScanFilter.Builder through a static call.
 */
package com.fendaria.coresdk.blecommunication

import android.bluetooth.le.ScanFilter

object `BleManager$$ExternalSyntheticApiModelOutline2` {
    @JvmStatic
    fun m(builder: ScanFilter.Builder): ScanFilter {
        return builder.build()
    }
}
