package com.fendaria.coresdk.blecommunication

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import com.fendaria.coresdk.blecommunication.protocol.IBleDevice

// Missing from the first commit: written from its callers (members they use only).
@SuppressLint("MissingPermission")
class BleDevice(val bluetoothDevice: BluetoothDevice) : IBleDevice {
    override val name: String? get() = bluetoothDevice.name
    override val address: String? get() = bluetoothDevice.address
}
