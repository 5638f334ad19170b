package com.fendaria.coresdk.blecommunication

import android.bluetooth.BluetoothGattCharacteristic

// Missing from the first commit: written from its callers (members they use only).
/** A GATT characteristic property that IBleCommunication.supports asks about. */
enum class BleCharacteristicProperty(val mask: Int) {
    Read(BluetoothGattCharacteristic.PROPERTY_READ),
    Write(BluetoothGattCharacteristic.PROPERTY_WRITE),
    WriteWithoutResponse(BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE),
    Notify(BluetoothGattCharacteristic.PROPERTY_NOTIFY),
    Indicate(BluetoothGattCharacteristic.PROPERTY_INDICATE)
}
