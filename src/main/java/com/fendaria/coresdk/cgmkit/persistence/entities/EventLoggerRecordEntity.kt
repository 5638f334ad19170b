/*
 * Room entity for one row of event_logger_record: an event's type and sub type, a Long time, a
 * flag for whether that time is certain, and optional extra text.
 */
package com.fendaria.coresdk.cgmkit.persistence.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "event_logger_record")
data class EventLoggerRecordEntity(
    @ColumnInfo(name = "type")
    val type: String,
    @ColumnInfo(name = "sub_type")
    val sub_type: String,
    @ColumnInfo(name = "time")
    val time: Long,
    @ColumnInfo(name = "time_certainty")
    val time_certainty: Boolean,
    @ColumnInfo(name = "more_info")
    val more_info: String?,
) {
    /**
     * The id sits outside the constructor and starts at 0, so Room assigns it on insert.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "record_id")
    var recordId: Long = 0
}
