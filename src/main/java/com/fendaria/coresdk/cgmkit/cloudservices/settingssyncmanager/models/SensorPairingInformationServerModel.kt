/*
 * Gson model of a sensor's pairing details. Each field is read from its primary JSON key or from
 * any of its listed alternate keys.
 */
package com.fendaria.coresdk.cgmkit.cloudservices.settingssyncmanager.models

import com.google.gson.annotations.SerializedName

/**
 * If no millisecond value is passed, the default multiplies expectedEndOfSessionTime by 1000 and
 * converts the result to UInt, truncating toward zero. For example, 1.2345 becomes 1234, and a
 * negative value becomes 0.
 */
data class SensorPairingInformationServerModel(
    @SerializedName(value = "pairingCode", alternate = ["pairingCode_g", "lw"])
    val pairingCode: String,
    @SerializedName(value = "serialNumber", alternate = ["serialNumber_a", "Ow"])
    val serialNumber: String?,
    @SerializedName(value = "expectedEndOfSessionTime", alternate = ["expectedEndOfSessionTime_w", "Iw"])
    val expectedEndOfSessionTime: Double,
    @SerializedName(value = "expectedEndOfSessionTimeMsecs", alternate = ["expectedEndOfSessionTimeMsecs_j", "gw"])
    val expectedEndOfSessionTimeMsecs: UInt = (1000 * expectedEndOfSessionTime).toUInt(),
)
