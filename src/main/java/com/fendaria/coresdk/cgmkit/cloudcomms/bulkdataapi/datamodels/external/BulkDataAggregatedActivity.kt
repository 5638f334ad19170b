/*
 * Holds one aggregated activity record for bulk data upload, keeping its times as formatted
 * display strings that Gson writes under the SerializedName keys. The secondary constructor turns
 * CalculatedTime values and a RecordStatus into those strings, and timestamp parses recordedTime
 * back into a Date. The companion wraps a batch of records into DataContent or DataManifest, both
 * tagged AggregatedActivityRecord.
 */
package com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.datamodels.external

import com.fendaria.cgmfoundation.timeprovider.CalculatedTime
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.api.models.DataContent
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.api.models.DataManifest
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.api.models.DataPostRecordType
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.datamodels.IBulkDataRecord
import com.fendaria.coresdk.cgmkit.health.enums.ActivityType
import com.fendaria.coresdk.cgmkit.health.enums.SourcePlatform
import com.fendaria.coresdk.cgmkit.utils.dateFromDisplayTime
import com.fendaria.coresdk.cgmkit.utils.formatDisplayTime
import com.google.gson.annotations.SerializedName

import java.util.Date

internal data class BulkDataAggregatedActivity(
    @SerializedName("EventId") val eventId: String,
    @SerializedName("ActivityType") val activityType: ActivityType,
    @SerializedName("SourcePlatform") val sourcePlatform: SourcePlatform,
    @SerializedName("Value") val value: UInt,
    @SerializedName("StartTime") val startTime: String,
    @SerializedName("EndTime") val endTime: String,
    @SerializedName("RecordStatus") val recordStatus: String,
    @SerializedName("RecordedTime") val recordedTime: String
) : IBulkDataRecord {

    /**
     * Declared in the body rather than the primary constructor, so it is left out of equals,
     * hashCode, copy and toString, yet Gson still writes it as RecordVersion.
     */
    @SerializedName("RecordVersion")
    val recordVersion: String = ""

    /**
     * Each CalculatedTime's epochTime becomes a Date formatted by formatDisplayTime, and
     * recordStatus is stored through its toString.
     */
    constructor(
        eventId: String,
        activityType: ActivityType,
        sourcePlatform: SourcePlatform,
        value: UInt,
        startTime: CalculatedTime,
        endTime: CalculatedTime,
        recordStatus: RecordStatus,
        recordedTime: CalculatedTime
    ) :
            this(
                eventId,
                activityType,
                sourcePlatform,
                value,
                Date(startTime.epochTime).formatDisplayTime(),
                Date(endTime.epochTime).formatDisplayTime(),
                recordStatus.toString(),
                Date(recordedTime.epochTime).formatDisplayTime()
            )

    /**
     * Parsed again from the recordedTime string on every access rather than cached.
     */
    override val timestamp get() = recordedTime.dateFromDisplayTime()

    override val recordType get() = DataPostRecordType.AggregatedActivityRecord

    override fun toJson(jsonConverter: (Any) -> String): String = jsonConverter(this)

    companion object {
        val bulkDataType: DataPostRecordType = DataPostRecordType.AggregatedActivityRecord

        internal fun generateDataContent(data: Iterable<BulkDataAggregatedActivity>): DataContent {
            return DataContent(
                data.toList(),
                bulkDataType
            )
        }

        // The manifest bounds join eventId and recordedTime of the first and last record. Both are
        // null when data is empty, and a single record gives equal first and last keys.
        internal fun generateDataManifest(data: Iterable<BulkDataAggregatedActivity>): DataManifest {
            return DataManifest(
                data.toList(),
                bulkDataType,
                data.firstOrNull()?.let { "${it.eventId}${""}${it.recordedTime}" },
                data.lastOrNull()?.let { "${it.eventId}${""}${it.recordedTime}" }
            )
        }
    }
}
