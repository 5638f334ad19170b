/*
 * Carries a BLE device's name and address as an IBleDevice, readable by Gson under the primary or
 * alternate JSON keys.
 */
package com.fendaria.coresdk.transmitter

import com.fendaria.coresdk.blecommunication.protocol.IBleDevice
import com.google.gson.annotations.SerializedName

/**
 * Both properties are nullable, so a JSON object missing either key leaves that value null.
 */
data class G6BleDevice(
    @SerializedName(value = "name", alternate = ["Zt", "a_t"])
    override val name: String?,
    @SerializedName(value = "address", alternate = ["jt", "b_a"])
    override val address: String?
): IBleDevice
