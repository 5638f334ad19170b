/*
 * Maps a scanned BLE result or a G7 device to a TxProduct by its device name. Each returns null
 * when the name is null, and otherwise returns whatever TxProduct.fromIdentifier gives.
 */
package com.fendaria.coresdk.transmitterG7.util

import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxProduct
import com.fendaria.coresdk.blecommunication.ScanResult
import com.fendaria.coresdk.transmitterG7.G7BleDevice

val ScanResult.productType: TxProduct?
    get() {
        val lookup = device.name ?: return null
        return TxProduct.fromIdentifier(lookup)
    }

val G7BleDevice.productType: TxProduct?
    get() {
        val lookup = name ?: return null
        return TxProduct.fromIdentifier(lookup)
    }
