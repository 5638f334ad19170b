package com.fendaria.coresdk.blecommunication

import android.bluetooth.BluetoothDevice

// Missing from the first commit: written from its callers (members they use only).
enum class BleBondState(val value: Int) {
    None(BluetoothDevice.BOND_NONE), Bonding(BluetoothDevice.BOND_BONDING), Bonded(BluetoothDevice.BOND_BONDED), Unknown(-1);

    companion object {
        /** The state for a platform bond-state value (BluetoothDevice.BOND_*). */
        fun valueOf(value: Int): BleBondState = values().firstOrNull { it.value == value } ?: Unknown
    }
}
