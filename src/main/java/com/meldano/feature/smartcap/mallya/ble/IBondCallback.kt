/*
 * Receives the result of a bond attempt on the watched device.
 */
package com.meldano.feature.smartcap.mallya.ble

import android.bluetooth.BluetoothDevice

interface IBondCallback {

    fun onBondSuccess(device: BluetoothDevice)

    fun onBondFail(device: BluetoothDevice)
}
