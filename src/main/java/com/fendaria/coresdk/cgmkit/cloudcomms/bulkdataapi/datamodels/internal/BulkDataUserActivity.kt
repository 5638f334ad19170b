/*
 * Models one user-activity record for bulk data posting, with Gson field names set by the
 * annotations. Time is held as two formatted strings: the secondary constructor fills both from
 * one Date, and the timestamp property parses the system-time string back. The companion wraps a
 * batch of records into DataContent or DataManifest, tagged with the shared user-activity record
 * type.
 */
package com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.datamodels.internal

import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.api.models.DataContent
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.api.models.DataManifest
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.api.models.DataPostRecordType
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.datamodels.IBulkDataRecord
import com.fendaria.coresdk.cgmkit.utils.dateFromSystemTime
import com.fendaria.coresdk.cgmkit.utils.formatDisplayTime
import com.fendaria.coresdk.cgmkit.utils.formatSystemTime
import com.google.gson.annotations.SerializedName

import java.util.Date

data class BulkDataUserActivity(
    @SerializedName("RecordedDisplayTime")
    var recordedDisplayTime: String,
    @SerializedName("RecordedSystemTime")
    var recordedSystemTime: String,
    @SerializedName("UserActivityType")
    val userActivityType: String,
    @SerializedName("UserActivitySubType")
    val userActivitySubType: String,
    @SerializedName("Data")
    val data: String
) : IBulkDataRecord {
    // Every instance shares the companion's record type.
    override val recordType: DataPostRecordType get() = bulkDataType

    /**
     * Parsed again on every read, so changing recordedSystemTime changes this value;
     * recordedDisplayTime is never consulted.
     */
    override val timestamp: Date
        get() = recordedSystemTime.dateFromSystemTime()

    /**
     * Here data comes before the subtype, while the primary constructor takes data last; the
     * delegation call reorders the arguments.
     */
    constructor(timestamp: Date, userActivityType: String, data: String, userActivitySubType: String) : this(
        timestamp.formatDisplayTime(),
        timestamp.formatSystemTime(),
        userActivityType,
        userActivitySubType,
        data)

    companion object {
        val bulkDataType = DataPostRecordType.UserActivityRecord

        // Copies the iterable into a list once; an empty iterable gives content with an empty
        // list.
        internal fun generateDataContent(data: Iterable<BulkDataUserActivity>): DataContent {
            return DataContent(data.toList(), bulkDataType);
        }

        internal fun generateDataManifest(data: Iterable<BulkDataUserActivity>): DataManifest {
            return DataManifest(data.toList(), bulkDataType);
        }
    }

    /**
     * Passes the whole record, so the output depends entirely on the converter supplied by the
     * caller.
     */
    override fun toJson(jsonConverter: (Any) -> String): String {
        return jsonConverter(this)
    }
}
