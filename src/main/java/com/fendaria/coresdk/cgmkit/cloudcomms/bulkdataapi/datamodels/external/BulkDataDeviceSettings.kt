/*
 * Models one device-settings record for bulk-data upload, with Gson keys taken from the
 * SerializedName annotations. The secondary constructor builds both recorded-time strings from a
 * single Date, and timestamp parses the system-time string back into a Date. Equality and hashing
 * cover the settings but not when they were recorded. The companion object wraps a batch of
 * records into DataContent or DataManifest, both tagged with the same DeviceSettingsRecord type.
 */
package com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.datamodels.external

import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.api.models.DataContent
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.api.models.DataManifest
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.api.models.DataPostRecordType
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.datamodels.IBulkDataRecord
import com.fendaria.coresdk.cgmkit.utils.dateFromSystemTime
import com.fendaria.coresdk.cgmkit.utils.formatDisplayTime
import com.fendaria.coresdk.cgmkit.utils.formatSystemTime
import com.google.gson.annotations.SerializedName
import java.util.Date
import java.util.Objects

/**
 * Model representing the user's CGM device settings.
 */
data class BulkDataDeviceSettings(
    @SerializedName("RecordedSystemTime")
    internal var recordedSystemTime: String,
    @SerializedName("RecordedDisplayTime")
    internal var recordedDisplayTime: String,
    @SerializedName("Is24HourMode")
    internal val is24HourMode: Boolean,
    @SerializedName("IsBlindedMode")
    internal val isBlindedMode: Boolean,
    @SerializedName("IsMmolDisplayMode")
    internal val isMmolDisplayMode: Boolean,
    @SerializedName("Language")
    internal val language: String,
    @SerializedName("SoftwareVersion")
    internal val appSoftwareVersion: String,
    @SerializedName("SoftwareNumber")
    internal val appSoftwareNumber: String,
    @SerializedName("TransmitterId")
    internal val transmitterId: String,
    @SerializedName("DisplayTimeOffset")
    internal val displayTimeOffset: Int = 0,
    @SerializedName("SystemTimeOffset")
    internal val systemTimeOffset: Int = 0,
    @SerializedName("SenderInformation")
    internal val senderInformation: Any? = null
) : IBulkDataRecord {

    /**
     * Both recorded times come from the same Date, so they always describe the same instant; both
     * offsets default to 0 and senderInformation to null.
     */
    constructor(
        timestamp: Date,
        is24HourMode: Boolean,
        isBlindedMode: Boolean,
        isMmolDisplayMode: Boolean,
        language: String,
        transmitterId: String,
        appSoftwareVersion: String,
        appSoftwareNumber: String,
    ) : this(
        recordedSystemTime = timestamp.formatSystemTime(),
        recordedDisplayTime = timestamp.formatDisplayTime(),
        is24HourMode = is24HourMode,
        isBlindedMode = isBlindedMode,
        isMmolDisplayMode = isMmolDisplayMode,
        language = language,
        appSoftwareVersion = appSoftwareVersion,
        appSoftwareNumber = appSoftwareNumber,
        transmitterId = transmitterId,
    )

    /**
     * Every instance reports the companion's single type, so one batch never mixes record types.
     */
    override val recordType: DataPostRecordType get() = bulkDataType
    /**
     * Parsed anew on each read, so reassigning recordedSystemTime changes this value;
     * recordedDisplayTime plays no part in it.
     */
    override val timestamp: Date get() = recordedSystemTime.dateFromSystemTime()

    override fun toJson(jsonConverter: (Any) -> String): String {
        // The whole object goes to the converter, so the JSON keys follow the SerializedName names
        // only if that converter honours Gson annotations.
        return jsonConverter(this)
    }

    // Recording times are not part of equality.
    override fun equals(other: Any?): Boolean {
        // Two records with identical settings captured at different times compare equal, so a set
        // or distinct() keeps only one of them.
        if (this === other) return true
        if (other !is BulkDataDeviceSettings) return false
        return is24HourMode == other.is24HourMode &&
            isBlindedMode == other.isBlindedMode &&
            isMmolDisplayMode == other.isMmolDisplayMode &&
            language == other.language &&
            appSoftwareVersion == other.appSoftwareVersion &&
            appSoftwareNumber == other.appSoftwareNumber &&
            transmitterId == other.transmitterId &&
            displayTimeOffset == other.displayTimeOffset &&
            systemTimeOffset == other.systemTimeOffset &&
            senderInformation == other.senderInformation
    }

    /**
     * Hashes exactly the ten fields equals compares; add or remove a field in both places
     * together, or hashed collections break.
     */
    override fun hashCode(): Int = Objects.hash(is24HourMode, isBlindedMode, isMmolDisplayMode, language, appSoftwareVersion,
        appSoftwareNumber, transmitterId, displayTimeOffset, systemTimeOffset, senderInformation)

    companion object {
        val bulkDataType: DataPostRecordType = DataPostRecordType.DeviceSettingsRecord

        fun generateDataContent(data: Iterable<BulkDataDeviceSettings>): DataContent {
            // toList() copies the iterable once, so an empty input yields content with an empty
            // list.
            return DataContent(data.toList(), bulkDataType)
        }

        fun generateDataManifest(data: Iterable<BulkDataDeviceSettings>): DataManifest {
            // Uses the same list conversion and type tag as generateDataContent, so a manifest and
            // its content built from the same records match.
            return DataManifest(data.toList(), bulkDataType)
        }
    }
}
