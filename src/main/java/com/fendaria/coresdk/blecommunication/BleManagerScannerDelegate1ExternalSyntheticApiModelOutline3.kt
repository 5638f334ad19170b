/*
 * Looks up manufacturer-specific advertising bytes in a ScanRecord by manufacturer ID; null means
 * none were present.
 */
package com.fendaria.coresdk.blecommunication

import android.bluetooth.le.ScanRecord

object `BleManager$scannerDelegate$1$$ExternalSyntheticApiModelOutline3` {
    @JvmStatic
    fun m(record: ScanRecord, manufacturerId: Int): ByteArray? {
        return record.getManufacturerSpecificData(manufacturerId)
    }
}
