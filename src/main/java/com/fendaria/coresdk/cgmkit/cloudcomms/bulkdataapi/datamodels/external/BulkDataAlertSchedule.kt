/*
 * Models an alert-schedule record for bulk data upload, keeping its time as a display-formatted
 * string that timestamp parses back into a Date on each read. Callers build it from a Date through
 * the secondary constructor or createExtended, and both leave recordVersion empty. The companion
 * then wraps collections of records into DataContent or DataManifest, tagged with the shared
 * alert-schedule record type.
 */
package com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.datamodels.external

import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.api.models.DataContent
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.api.models.DataManifest
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.api.models.DataPostRecordType
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.datamodels.IBulkDataRecord
import com.fendaria.coresdk.cgmkit.utils.dateFromDisplayTime
import com.fendaria.coresdk.cgmkit.utils.formatDisplayTime
import com.google.gson.annotations.SerializedName
import java.util.Date

data class BulkDataAlertSchedule(
    @SerializedName("RecordedTime")
    var recordedTime: String,
    @SerializedName("AlertScheduleList")
    val alertScheduleList: List<AlertScheduleItem>,

    @SerializedName("RecordVersion")
    val recordVersion: String
) : IBulkDataRecord {

    /**
     * Formats the Date into the display-time string once, at construction.
     */
    constructor(
        timestamp: Date, alertScheduleList: List<AlertScheduleItem>
    ) : this(
        timestamp.formatDisplayTime(),
        alertScheduleList,
        "",
    )

    /**
     * Parsed on every access, so reassigning the mutable recordedTime changes the returned Date.
     */
    override val timestamp: Date get() = recordedTime.dateFromDisplayTime()

    override val recordType: DataPostRecordType get() = bulkDataType

    /**
     * Hands the whole record to the caller's converter, so output keys follow the SerializedName
     * values only if that converter honors Gson annotations.
     */
    override fun toJson(jsonConverter: (Any) -> String): String = jsonConverter(this)

    companion object {
        val bulkDataType: DataPostRecordType = DataPostRecordType.AlertScheduleRecord

        fun createExtended(
            timestamp: Date, alertScheduleList: List<AlertScheduleItem>
        ) = BulkDataAlertSchedule(
            timestamp = timestamp,
            alertScheduleList = alertScheduleList
        )

        // Copies the iterable into a list and tags it with bulkDataType.
        internal fun generateDataContent(data: Iterable<BulkDataAlertSchedule>): DataContent =
            DataContent(data.toList(), bulkDataType)

        internal fun generateDataManifest(data: Iterable<BulkDataAlertSchedule>): DataManifest =
            DataManifest(data.toList(), bulkDataType)
    }
}
