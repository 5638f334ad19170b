/*
 * Watches bond-state broadcasts for one Bluetooth device and reports the outcome to an
 * IBondCallback. Call registerBroadcast first, which registers on the application context.
 * onReceive sorts each bond change into success or failure. The handler ignores other devices,
 * unregisters the receiver and then notifies the callback, so one result ends the registration.
 */
package com.meldano.feature.smartcap.mallya.ble

import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.IntentCompat

class BondBroadcastReceiver(
    private val bondCallback: IBondCallback,
    private val hwDevice: BluetoothDevice
) : BroadcastReceiver() {
    /**
     * Guards both registering and unregistering so neither is repeated, because the platform
     * throws when unregistering a receiver that is not registered.
     */
    private var bondCallbackRegistered = false
    private fun onBondFail(context: Context?, device: BluetoothDevice?) {
        device?.let {
            // Compares addresses because the broadcast arrives for every device whose bond state
            // changes.
            if (device.address == hwDevice.address) {
                unregisterBroadcast(context)
                bondCallback.onBondFail(device)
            }
        }
    }

    private fun onBondSuccess(context: Context?, device: BluetoothDevice?) {
        device?.let {
            if (device.address == hwDevice.address) {
                unregisterBroadcast(context)
                bondCallback.onBondSuccess(device)
            }
        }
    }

    fun registerBroadcast(context: Context) {
        val filter = IntentFilter()
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
        if (!bondCallbackRegistered) {
            context.applicationContext.registerReceiver(this, filter)
            bondCallbackRegistered = true
        }
    }

    /**
     * With a null context, which onReceive can pass, nothing is unregistered and the receiver
     * stays registered.
     */
    fun unregisterBroadcast(context: Context?) {
        if (context != null) {
            if (bondCallbackRegistered) {
                context.applicationContext.unregisterReceiver(this)
                bondCallbackRegistered = false
            }
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        when (intent?.action) {
            BluetoothDevice.ACTION_BOND_STATE_CHANGED -> {
                val device = IntentCompat.getParcelableExtra(
                    intent, BluetoothDevice.EXTRA_DEVICE, BluetoothDevice::class.java
                )
                // Int.MIN_VALUE marks a missing extra, and the failure branch treats it as a
                // failed bond.
                val prevState = intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, Int.MIN_VALUE)
                val newState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, Int.MIN_VALUE)
                // Only BONDING to BONDED counts as success and BONDING to NONE as failure, so a
                // change such as NONE to BONDING is ignored.
                when {
                    prevState == BluetoothDevice.BOND_BONDING &&
                            newState == BluetoothDevice.BOND_BONDED -> {
                        onBondSuccess(context, device)
                    }

                    (prevState == BluetoothDevice.BOND_BONDING &&
                            newState == BluetoothDevice.BOND_NONE) ||
                            prevState == Int.MIN_VALUE ||
                            newState == Int.MIN_VALUE -> {
                        onBondFail(context, device)
                    }
                }
            }
        }
    }
}
