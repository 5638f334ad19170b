/*
 * Sets a device-name match on a ScanFilter.Builder, returning the builder for chaining.
 */
package com.fendaria.coresdk.blecommunication

import android.bluetooth.le.ScanFilter

object `BleManager$$ExternalSyntheticApiModelOutline0` {
    @JvmStatic
    fun m(builder: ScanFilter.Builder, name: String?): ScanFilter.Builder {
        return builder.setDeviceName(name)
    }
}
