/*
 * Holds one discrete sleep record whose properties map to JSON names through Gson's SerializedName
 * annotations, and implements IBulkDataRecord for bulk upload. The companion object wraps a batch
 * of these records into a DataContent or DataManifest, both tagged with the DiscreteSleepRecord
 * type. Each instance reports that same record type, the LOW route and a timestamp parsed from
 * recordedTime, and hands itself to a caller-supplied converter for JSON.
 */
package com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.datamodels.external

import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.BulkDataRoute
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.api.models.DataContent
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.api.models.DataManifest
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.api.models.DataPostRecordType
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.datamodels.IBulkDataRecord
import com.fendaria.coresdk.cgmkit.health.enums.SourcePlatform
import com.fendaria.coresdk.cgmkit.utils.dateFromDisplayTime
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Every property except metadata and sourceRecordId is read-only, so only those two can change
 * after construction.
 */
data class BulkDataDiscreteSleep(
    @SerializedName("EventId")
    val eventId: String,
    @SerializedName("SourcePlatform")
    val sourcePlatform: SourcePlatform,
    @SerializedName("SleepType")
    val sleepType: String,
    @SerializedName("StartTime")
    val startTime: String,
    @SerializedName("EndTime")
    val endTime: String,
    @SerializedName("IsManuallyEntered")
    val isManuallyEntered: Boolean,
    @SerializedName("SourceId")
    val sourceId: String?,
    @SerializedName("SourceName")
    val sourceName: String?,
    @SerializedName("SourceVersion")
    val sourceVersion: String?,
    @SerializedName("Metadata")
    var metadata: String?,
    @SerializedName("SourceRecordId")
    var sourceRecordId: String,
    @SerializedName("RecordedTime")
    val recordedTime: String,
    @SerializedName("RecordStatus")
    val recordStatus: String
) : IBulkDataRecord {

    companion object {
        /**
         * Shared by the payload builders and each instance's recordType, so content, manifest and
         * records all carry the same type.
         */
        val bulkDataType = DataPostRecordType.DiscreteSleepRecord

        internal fun generateDataContent(data: Iterable<BulkDataDiscreteSleep>): DataContent {
            return DataContent(data.toList(), bulkDataType)
        }

        internal fun generateDataManifest(data: Iterable<BulkDataDiscreteSleep>): DataManifest {
            // Joins event id and recorded time to form the manifest's first and last cursors
            val separator = ""
            // An empty batch gives null for both cursors, and a one-record batch gives the same
            // value for both.
            return DataManifest(
                data.toList(),
                bulkDataType,
                data.firstOrNull()?.let { it.eventId + separator + it.recordedTime },
                data.lastOrNull()?.let { it.eventId + separator + it.recordedTime }
            )
        }
    }

    @SerializedName("RecordVersion")
    val recordVersion = ""

    override val route = BulkDataRoute.LOW

    override val recordType = bulkDataType

    /**
     * A computed getter, so recordedTime is parsed again on every read rather than once at
     * construction.
     */
    override val timestamp: Date get() = recordedTime.dateFromDisplayTime()

    /**
     * The converter receives this whole record, so its output depends only on how that function
     * serializes the object.
     */
    override fun toJson(jsonConverter: (Any) -> String) = jsonConverter(this)
}
