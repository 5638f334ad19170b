/*
 * Holds a BLE device's optional name and address as an IBleDevice.
 */
package com.fendaria.coresdk.transmitterG7

import com.fendaria.coresdk.blecommunication.protocol.IBleDevice

data class G7BleDevice(
    override val name: String?,
    override val address: String?
) : IBleDevice
