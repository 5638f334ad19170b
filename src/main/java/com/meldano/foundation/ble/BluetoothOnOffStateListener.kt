/*
 * Lets a consumer observe the adapter's power state as a StateFlow.
 */
package com.meldano.foundation.ble

import kotlinx.coroutines.flow.StateFlow

interface BluetoothOnOffStateListener {
    val bluetoothOnOffState: StateFlow<BluetoothOnOffState>
}
