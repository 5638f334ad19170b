/*
 * Sets the scan mode constant on a ScanSettings.Builder and returns the builder for chaining.
 */
package com.fendaria.coresdk.blecommunication

import android.bluetooth.le.ScanSettings

object `BleManager$$ExternalSyntheticApiModelOutline4` {
    @JvmStatic
    fun m(builder: ScanSettings.Builder, scanMode: Int): ScanSettings.Builder {
        return builder.setScanMode(scanMode)
    }
}
