/*
 * Maps one cursor row into a BulkDataUserActivity from two text columns, a millisecond timestamp
 * and an optional note. It reports the user-activity record type for the result. An absent column
 * makes the handler return null instead of throwing.
 */
package com.fendaria.coresdk.cgmkit.systemservice.exportservice

import android.database.Cursor
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.api.models.DataPostRecordType
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.datamodels.internal.BulkDataUserActivity
import java.util.Date

/**
 * Converts raw cursor rows to [BulkDataUserActivity] records for export
 */
internal class EventLogsRawDataHandler : IExportRawDataHandler {
    override fun processRawData(cursor: Cursor): BulkDataUserActivity? {
        return try {
            val key = cursor.getString(cursor.getColumnIndexOrThrow(""))
            val id = cursor.getString(cursor.getColumnIndexOrThrow(""))
            val timestampMs = cursor.getLong(cursor.getColumnIndexOrThrow(""))
            // A SQL NULL note, or a null from getString, becomes an empty string, so the record's
            // data field is never null.
            val note = cursor.getColumnIndexOrThrow("").let { columnIndex ->
                if (cursor.isNull(columnIndex)) {
                    ""
                } else {
                    cursor.getString(columnIndex).orEmpty()
                }
            }
            // The key becomes the activity type and the id becomes its subtype.
            BulkDataUserActivity(
                timestamp = Date(timestampMs),
                userActivityType = key,
                data = note,
                userActivitySubType = id,
            )
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    override val associatedDataPostRecordType: DataPostRecordType
        get() = DataPostRecordType.UserActivityRecord
}
