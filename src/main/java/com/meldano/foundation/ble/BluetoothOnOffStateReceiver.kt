/*
 * Turns system Bluetooth broadcasts into two callbacks. Adapter power changes go to
 * onBluetoothOnOffState, and bond changes go to onBondState along with the device. onReceive picks
 * one of two private handlers by the intent's action and ignores null intents and other actions.
 * The receiver keeps no state of its own, and which broadcasts reach it depends on the filter it
 * is registered with.
 */
package com.meldano.foundation.ble

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build

import timber.log.Timber

class BluetoothOnOffStateReceiver(
    private val onBluetoothOnOffState: (Int) -> Unit,
    private val onBondState: (Int, BluetoothDevice?) -> Unit,
) : BroadcastReceiver() {

    private fun handleBluetoothOnOffStateAction(intent: Intent) {
        val bluetoothState =
            intent.getIntExtra(
                BluetoothAdapter.EXTRA_STATE,
                BluetoothAdapter.ERROR
            )

        // Only the four known states are logged. The callback still gets the raw value, including
        // ERROR when the extra is missing.
        when (bluetoothState) {
            BluetoothAdapter.STATE_OFF -> Timber.d("BluetoothAdapter.STATE_OFF")
            BluetoothAdapter.STATE_TURNING_ON -> Timber.d("BluetoothAdapter.STATE_TURNING_ON")
            BluetoothAdapter.STATE_ON -> Timber.d("BluetoothAdapter.STATE_ON")
            BluetoothAdapter.STATE_TURNING_OFF -> Timber.d("BluetoothAdapter.STATE_TURNING_OFF")
        }

        onBluetoothOnOffState(bluetoothState)
    }

    private fun handleBondStateAction(intent: Intent) {
        val bondState =
            intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1)

        // API 33 and later use the typed overload, and older versions use the deprecated untyped
        // one. Either way the device may be null.
        val bluetoothDevice = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(
                BluetoothDevice.EXTRA_DEVICE,
                BluetoothDevice::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE)
        }

        // -1 is the fallback for a missing extra, so only that case skips the callback. The device
        // passed on can still be null.
        if (bondState != -1) {
            onBondState(bondState, bluetoothDevice)
        }

        Timber.tag("ks.yoon").d("handleBluetoothOnOffStateAction: $bluetoothDevice")
        Timber.tag("ks.yoon").d("bondState: $bondState")
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (null == intent) return

        when (intent.action) {
            BluetoothAdapter.ACTION_STATE_CHANGED -> handleBluetoothOnOffStateAction(intent)
            BluetoothDevice.ACTION_BOND_STATE_CHANGED -> handleBondStateAction(intent)
        }
    }
}
