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

/**
 * Meter record shaped for bulk data upload.
 */
internal class BulkDataBgMeter(
        @SerializedName("RecordedSystemTime") var recordedSystemTime: String,
        @SerializedName("RecordedDisplayTime") var recordedDisplayTime: String,
        @SerializedName("MeterSystemTime") var meterSystemTime: String,
        @SerializedName("MeterDisplayTime") var meterDisplayTime: String,
        @SerializedName("TransmitterId") val transmitterId: String,
        @Transient val transmitterTime: UInt,
        @SerializedName("Value") val value: Int,
        @SerializedName("EntryType") val entryType: BgMeterEntryType,
        @SerializedName("RecordVersion") val recordVersion: String
) : IBulkDataRecord {
    companion object {
        val bulkDataType: DataPostRecordType = DataPostRecordType.MeterRecord

        /**
         * Builds the manifest of a [BulkDataBgMeter] iterable.
         *
         * The first and last entries are built from the first and last meter record,
         * joining its transmitter id and transmitter time.
         *
         * @param data items that make up this [BulkDataBgMeter] data.
         */
        internal fun generateDataManifest(data: Iterable<BulkDataBgMeter>): DataManifest =
                DataManifest(
                        data.toList(),
                        bulkDataType,
                        data.firstOrNull()?.run { transmitterId + "" + transmitterTime.toUInt() },
                        data.lastOrNull()?.run { transmitterId + "" + transmitterTime.toUInt() }
                )

        internal fun generateDataContent(data: Iterable<BulkDataBgMeter>): DataContent =
                DataContent(
                        data.toList(),
                        bulkDataType
                )
    }

    /**
     * Deconstruct constructor for convenience.
     * @param timestamp The system time, for contextual clarity.
     * @param meterTimestamp The BGMeter's system time, for contextual clarity.
     * @param transmitterID The CGM transmitter T-ID.
     * @param transmitterTime The transmitter time of this meter value.
     * @param value The BGMeter reading value.
     * @param entryType The kind of meter entry.
     */
    internal constructor(
            timestamp: Date,
            meterTimestamp: Date,
            transmitterID: String,
            transmitterTime: UInt,
            value: Int,
            entryType: BgMeterEntryType
    ) :
            this(
                    timestamp.formatSystemTime(),
                    timestamp.formatDisplayTime(),
                    meterTimestamp.formatSystemTime(),
                    meterTimestamp.formatDisplayTime(),
                    transmitterID,
                    transmitterTime,
                    value,
                    entryType,
                    ""
            )

    /**
     * The BulkDataPostRecordType.
     */
    override val recordType: DataPostRecordType
        get() = bulkDataType

    /**
     * The Date this object occurred.
     */
    override val timestamp: Date
        get() = recordedSystemTime.dateFromSystemTime()

    /**
     * Serializes this object into JSON string.
     * @param jsonConverter JSON serializer.
     */
    override fun toJson(jsonConverter: (Any) -> String): String {
        return jsonConverter(this)
    }

    /**
     * The transmitter time of this record as a long, since it is unsigned.
     */
    @SerializedName("TransmitterTime")
    val txTime = transmitterTime.toUInt().toLong()
}
