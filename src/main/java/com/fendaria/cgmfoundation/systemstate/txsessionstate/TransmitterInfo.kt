/*
 * Holds a transmitter's identity, pairing code, activation and calibration data, devices and
 * software details as a Gson-mapped record, and compares two records. The comparison matches every
 * field with equals except the device list, where only the connected displays are compared, so
 * records whose device lists differ in other ways still count as equal.
 */
package com.fendaria.cgmfoundation.systemstate.txsessionstate

import com.fendaria.cgmfoundation.timeprovider.CalculatedTime
import com.google.gson.annotations.SerializedName

/**
 * The serialized keys are fixed by the annotations, so renaming a property leaves the JSON
 * unchanged. Only activateByTime has a default, so Kotlin callers may omit it.
 */
data class TransmitterInfo(
    @SerializedName("txId")
    val txId: String,
    @SerializedName("pairingCode")
    val pairingCode: String,
    @SerializedName("activatedOnTime")
    val activatedOnTime: CalculatedTime?,
    @SerializedName("lastCalibration")
    val lastCalibration: LastCalibration?,
    @SerializedName("deviceList")
    val deviceList: DeviceList?,
    @SerializedName("softwareNumber")
    val softwareNumber: Int?,
    @SerializedName("firmwareVersion")
    val firmwareVersion: String?,
    @SerializedName("activateByTime")
    val activateByTime: CalculatedTime? = null,
)

// Missing from the first commit (its callers compare models with it): every field, the displays by value.
fun TransmitterInfo.isEqualTo(rhs: TransmitterInfo): Boolean =
    txId == rhs.txId && pairingCode == rhs.pairingCode && activatedOnTime == rhs.activatedOnTime &&
        lastCalibration == rhs.lastCalibration && softwareNumber == rhs.softwareNumber &&
        firmwareVersion == rhs.firmwareVersion && activateByTime == rhs.activateByTime &&
        deviceList?.connectedDisplays == rhs.deviceList?.connectedDisplays
