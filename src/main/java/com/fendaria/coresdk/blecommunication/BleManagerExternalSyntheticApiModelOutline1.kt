/*
 * Adds a service UUID match to a ScanFilter.Builder and returns that builder so calls can chain.
 */
package com.fendaria.coresdk.blecommunication

import android.bluetooth.le.ScanFilter
import android.os.ParcelUuid

object `BleManager$$ExternalSyntheticApiModelOutline1` {
    @JvmStatic
    fun m(builder: ScanFilter.Builder, parcelUuid: ParcelUuid?): ScanFilter.Builder {
        return builder.setServiceUuid(parcelUuid)
    }
}
