package com.fendaria.coresdk.blecommunication

/**
 * Helper wrapper to rely on for bluetooth logic.
 */
interface IBluetoothHelper {
    /**
     * Used to determine if bluetooth adapter is on or not.
     * @returns `true` if adapter is on, `false` otherwise.
     */
    fun isBluetoothAdapterOn(): Boolean
}
