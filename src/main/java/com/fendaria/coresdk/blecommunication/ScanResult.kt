/*
 * One scan hit holds the device, an optional RSSI and optional manufacturer bytes, with Gson names
 * fixed by the annotations.
 */
package com.fendaria.coresdk.blecommunication

import com.fendaria.coresdk.blecommunication.protocol.IBleDevice
import com.google.gson.annotations.SerializedName

data class ScanResult(
    @SerializedName("device")
    val device: IBleDevice,

    @SerializedName("rssi")
    val rssi: Int?,

    @SerializedName("manufacturingData")
    val manufacturingData: ByteArray?)
