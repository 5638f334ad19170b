/*
 * Sets the scan report delay in milliseconds on a ScanSettings.Builder, returning the builder for
 * chaining.
 */
package com.fendaria.coresdk.blecommunication

import android.bluetooth.le.ScanSettings

object `BleManager$$ExternalSyntheticApiModelOutline3` {
    @JvmStatic
    fun m(builder: ScanSettings.Builder, millis: Long): ScanSettings.Builder {
        return builder.setReportDelay(millis)
    }
}
