/*
 * Adapter power states, including the two transitional ones between on and off.
 */
package com.meldano.foundation.ble

enum class BluetoothOnOffState {
    On, TurningOn, Off, TurningOff
}
