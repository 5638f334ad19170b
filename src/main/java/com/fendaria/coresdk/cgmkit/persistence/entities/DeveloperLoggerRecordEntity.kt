/*
 * Room entity for one row of developer_logger_record, holding a message, a Long time with a
 * certainty flag, and a log level string.
 */
package com.fendaria.coresdk.cgmkit.persistence.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "developer_logger_record")
data class DeveloperLoggerRecordEntity(
    @ColumnInfo(name = "message")
    val message: String,
    @ColumnInfo(name = "time")
    val time: Long,
    @ColumnInfo(name = "time_certainty")
    val time_certainty: Boolean,
    @ColumnInfo(name = "log_level")
    val log_level: String
) {
    /**
     * Declared in the body, so equals, hashCode and copy ignore it; the value 0 lets Room assign a
     * new key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "record_id")
    var recordId: Long = 0
}
