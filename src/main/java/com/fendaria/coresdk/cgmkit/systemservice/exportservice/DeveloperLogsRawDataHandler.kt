/*
 * Turns one cursor row into a BulkDataErrorLog for export, building it from a message column and a
 * millisecond timestamp column. It reports the error-log record type so callers can route the
 * result. A missing column gives null instead of an exception.
 */
package com.fendaria.coresdk.cgmkit.systemservice.exportservice

import android.database.Cursor
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.api.models.DataPostRecordType
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.datamodels.internal.BulkDataErrorLog
import java.util.Date

/**
 * Converts raw cursor rows to [BulkDataErrorLog] records for export
 */
internal class DeveloperLogsRawDataHandler : IExportRawDataHandler {
    override fun processRawData(cursor: Cursor): BulkDataErrorLog? {
        return try {
            val message = cursor.getString(cursor.getColumnIndexOrThrow(""))
            val timestampMs = cursor.getLong(cursor.getColumnIndexOrThrow(""))
            BulkDataErrorLog(
                userDateTime = Date(timestampMs),
                stackTrace = "",
                logMessage = message,
                errorCode = 0
            )
        } catch (e: IllegalArgumentException) {
            // getColumnIndexOrThrow throws IllegalArgumentException for an absent column, so null
            // here means this row could not be mapped.
            null
        }
    }

    override val associatedDataPostRecordType: DataPostRecordType
        get() = DataPostRecordType.ErrorLogRecord
}
