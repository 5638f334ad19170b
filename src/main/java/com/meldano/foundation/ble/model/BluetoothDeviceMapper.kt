/*
 * Extension functions copy a platform device's name and address into BluetoothDeviceDomain. The
 * ScanResult version delegates to the device version.
 */
package com.meldano.foundation.ble.model

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanResult

import com.meldano.foundation.ble.BluetoothDeviceDomain

/**
 * The lint check on reading name is suppressed, so callers must already hold the needed Bluetooth
 * permission.
 */
@SuppressLint("MissingPermission")
fun BluetoothDevice.toBluetoothDeviceDomain(): BluetoothDeviceDomain {
    return BluetoothDeviceDomain(
        name = name,
        address = address,
    )
}

fun ScanResult.toBluetoothDeviceDomain(): BluetoothDeviceDomain {
    return this.device.toBluetoothDeviceDomain()
}
