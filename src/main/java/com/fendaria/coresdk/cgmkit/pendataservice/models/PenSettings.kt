/*
 * Holds one insulin pen's identity, battery and version strings, prime detection settings and sync
 * times as a Gson-mapped record, with each JSON key set by its SerializedName annotation. The
 * primary constructor takes the last update time explicitly, while the secondary one fills it in.
 * equals and hashCode replace the data class defaults with one shared field subset, so two records
 * that differ only in sync or update times count as equal.
 */
package com.fendaria.coresdk.cgmkit.pendataservice.models

import com.fendaria.cgmfoundation.timeprovider.CalculatedTime
import com.fendaria.coresdk.cgmkit.pendataservice.enums.PenManufacturer
import com.fendaria.coresdk.cgmkit.utils.CalculatedTimeUtils
import com.google.gson.annotations.SerializedName

/**
 * Several JSON keys differ from the Kotlin names, such as deviceId for deviceID, insulinPenName
 * for penName and primeMaximumTimeGap for primeMaximumTimeGapInMinutes. Serialized data must use
 * the annotated keys.
 */
data class PenSettings(
    @SerializedName("deviceId") val deviceID: String,
    @SerializedName("insulinPenName") val penName: String? = null,
    @SerializedName("batteryStatus") val batteryStatus: String? = null,
    @SerializedName("deviceFirmwareVersion") val deviceFirmwareVersion: String? = null,
    @SerializedName("deviceHardwareVersion") val deviceHardwareVersion: String? = null,
    @SerializedName("deviceSoftwareVersion") val deviceSoftwareVersion: String? = null,
    @SerializedName("deviceManufacturer") val deviceManufacturer: PenManufacturer,
    @SerializedName("deviceModel") val deviceModel: String,
    @SerializedName("manufacturerInfo") val manufacturerInfo: String? = null,
    @SerializedName("primeDetection") val primeDetection: Boolean?,
    @SerializedName("primeMaximumUnits") val primeMaximumUnits: Int?,
    @SerializedName("primeMaximumTimeGap") val primeMaximumTimeGapInMinutes: Int?,
    @SerializedName("primeAlgorithmVersion") val primeAlgorithmVersion: String?,
    @SerializedName("appSyncTime") val appSyncTime: CalculatedTime,
    @SerializedName("recordLastUpdateTime") internal val recordLastUpdatedTime: CalculatedTime? = null
) {
    // Stamps the record's last update time with the current time.
    constructor(
        deviceID: String,
        penName: String? = null,
        batteryStatus: String? = null,
        deviceFirmwareVersion: String? = null,
        deviceHardwareVersion: String? = null,
        deviceSoftwareVersion: String? = null,
        deviceManufacturer: PenManufacturer,
        deviceModel: String,
        manufacturerInfo: String? = null,
        primeDetection: Boolean?,
        primeMaximumUnits: Int?,
        primeMaximumTimeGapInMinutes: Int?,
        primeAlgorithmVersion: String?,
        appSyncTime: CalculatedTime
    ) : this(
        deviceID,
        penName,
        batteryStatus,
        deviceFirmwareVersion,
        deviceHardwareVersion,
        deviceSoftwareVersion,
        deviceManufacturer,
        deviceModel,
        manufacturerInfo,
        primeDetection,
        primeMaximumUnits,
        primeMaximumTimeGapInMinutes,
        primeAlgorithmVersion,
        appSyncTime,
        CalculatedTimeUtils.now()
    )

    // manufacturerInfo, appSyncTime and recordLastUpdatedTime are neither compared nor hashed.
    override fun equals(other: Any?): Boolean {
        // The is-check smart-casts other so its fields can be read below, and it returns false for
        // null or any other type.
        if (other !is PenSettings) return false
        // Nullable fields compare with ==, so two nulls match. The chain stops at the first
        // mismatch.
        return deviceID == other.deviceID &&
            penName == other.penName &&
            batteryStatus == other.batteryStatus &&
            deviceFirmwareVersion == other.deviceFirmwareVersion &&
            deviceHardwareVersion == other.deviceHardwareVersion &&
            deviceSoftwareVersion == other.deviceSoftwareVersion &&
            deviceManufacturer == other.deviceManufacturer &&
            deviceModel == other.deviceModel &&
            primeDetection == other.primeDetection &&
            primeMaximumUnits == other.primeMaximumUnits &&
            primeMaximumTimeGapInMinutes == other.primeMaximumTimeGapInMinutes &&
            primeAlgorithmVersion == other.primeAlgorithmVersion
    }

    /**
     * Uses the usual multiply-by-31 fold over exactly the fields equals compares. A field added to
     * one method must be added to the other, or equal records could hash differently.
     */
    override fun hashCode(): Int {
        // deviceID is non-null, so its hash seeds the fold directly.
        var result = deviceID.hashCode()
        // Each null optional contributes 0.
        result = 31 * result + (penName?.hashCode() ?: 0)
        result = 31 * result + (batteryStatus?.hashCode() ?: 0)
        result = 31 * result + (deviceFirmwareVersion?.hashCode() ?: 0)
        result = 31 * result + (deviceHardwareVersion?.hashCode() ?: 0)
        result = 31 * result + (deviceSoftwareVersion?.hashCode() ?: 0)
        result = 31 * result + deviceManufacturer.hashCode()
        result = 31 * result + deviceModel.hashCode()
        result = 31 * result + (primeDetection?.hashCode() ?: 0)
        // An Int is folded in as its own value, so null and 0 both add 0. That only causes a hash
        // collision, since equals still tells them apart.
        result = 31 * result + (primeMaximumUnits ?: 0)
        result = 31 * result + (primeMaximumTimeGapInMinutes ?: 0)
        result = 31 * result + (primeAlgorithmVersion?.hashCode() ?: 0)
        // Int overflow wraps silently during the fold, which is harmless for a hash code.
        return result
    }
}
