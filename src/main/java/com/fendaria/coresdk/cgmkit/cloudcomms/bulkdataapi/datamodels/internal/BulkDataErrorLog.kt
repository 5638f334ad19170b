/*
 * Carries one log entry as an error-log record of a bulk data post, with its JSON field names set
 * by SerializedName. Both times are stored as formatted strings. The timestamp is parsed back from
 * recordedSystemTime on each read rather than held as a Date.
 */
package com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.datamodels.internal

import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.api.models.DataPostRecordType
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.datamodels.IBulkDataRecord
import com.fendaria.coresdk.cgmkit.utils.dateFromSystemTime
import com.fendaria.coresdk.cgmkit.utils.formatDisplayTime
import com.fendaria.coresdk.cgmkit.utils.formatSystemTime
import com.google.gson.annotations.SerializedName
import java.util.Date

// Missing from the first commit: a developer-log line as a bulk data error-log record (DeveloperLogsRawDataHandler
// builds it for a secure export), in the pattern of BulkDataUserActivity.
data class BulkDataErrorLog(
    @SerializedName("RecordedDisplayTime")
    var recordedDisplayTime: String,
    @SerializedName("RecordedSystemTime")
    var recordedSystemTime: String,
    @SerializedName("StackTrace")
    val stackTrace: String,
    @SerializedName("LogMessage")
    val logMessage: String,
    @SerializedName("ErrorCode")
    val errorCode: Int,
) : IBulkDataRecord {
    /**
     * Both strings are formatted from the same Date, one as display time and one as system time.
     */
    constructor(userDateTime: Date, stackTrace: String, logMessage: String, errorCode: Int) :
        this(userDateTime.formatDisplayTime(), userDateTime.formatSystemTime(), stackTrace, logMessage, errorCode)

    override val recordType: DataPostRecordType get() = DataPostRecordType.ErrorLogRecord

    override val timestamp: Date get() = recordedSystemTime.dateFromSystemTime()

    /**
     * The whole record goes through the converter the caller supplies.
     */
    override fun toJson(jsonConverter: (Any) -> String): String = jsonConverter(this)
}
