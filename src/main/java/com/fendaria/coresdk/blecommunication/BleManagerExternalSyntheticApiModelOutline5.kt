/*
 * Builds the final ScanSettings from a configured ScanSettings.Builder through a static call.
 */
package com.fendaria.coresdk.blecommunication

import android.bluetooth.le.ScanSettings

object `BleManager$$ExternalSyntheticApiModelOutline5` {
    @JvmStatic
    fun m(builder: ScanSettings.Builder): ScanSettings {
        return builder.build()
    }
}
