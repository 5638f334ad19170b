/*
 * Holds a Bluetooth device's optional name and its address.
 */
package com.meldano.foundation.ble

data class BluetoothDeviceDomain(
    val name: String?,
    val address: String
)
