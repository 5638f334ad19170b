/*
 * Turns Android Bluetooth integer constants into display labels and builds a
 * BluetoothDeviceUiModel from a BluetoothDevice. toUiModel reads the device's bond state and type
 * and labels them through the bond and type helpers. It keeps the raw bond state next to its
 * label.
 */
@file:JvmName("BluetoothDeviceUiModelKt")

package com.meldano.feature.setting.presentation.data

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice

/**
 * Unlike the bond and type helpers, unmatched values get a fallback label instead of throwing, and
 * -1 has its own label.
 */
internal fun Int.toBluetoothStateString(): String {
    return when (this) {
        BluetoothAdapter.STATE_OFF -> "off"
        BluetoothAdapter.STATE_TURNING_ON -> "turning on"
        BluetoothAdapter.STATE_ON -> "on"
        BluetoothAdapter.STATE_TURNING_OFF -> "turning off"
        BluetoothAdapter.ERROR -> "error"
        -1 -> "Not initialized"
        else -> "Unknown state"
    }
}


@SuppressLint("MissingPermission")
internal fun Int.toBondStateString(): String {
    // Any value other than the three bond constants throws, so toUiModel fails for such a device.
    return when (this) {
        BluetoothDevice.BOND_NONE -> "NONE"
        BluetoothDevice.BOND_BONDING -> "BONDING"
        BluetoothDevice.BOND_BONDED -> "BONDED"
        else -> throw IllegalStateException()
    }
}

@SuppressLint("MissingPermission")
internal fun Int.toTypeString(): String {
    // Any value outside the four type constants also throws IllegalStateException.
    return when (this) {
        BluetoothDevice.DEVICE_TYPE_UNKNOWN -> "UNKNOWN"
        BluetoothDevice.DEVICE_TYPE_CLASSIC -> "CLASSIC"
        BluetoothDevice.DEVICE_TYPE_LE -> "LE"
        BluetoothDevice.DEVICE_TYPE_DUAL -> "DUAL"
        else -> throw IllegalStateException()
    }
}

@SuppressLint("MissingPermission")
internal fun BluetoothDevice.toUiModel(): BluetoothDeviceUiModel {
    val bondState = this.bondState.toBondStateString()
    val type = this.type.toTypeString()
    // A null name becomes an empty string, and the address is passed through unchanged.
    return BluetoothDeviceUiModel(this.name ?: "", this.address, this.bondState, bondState, type)
}
