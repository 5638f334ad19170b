/*
 * Maps one sleep event onto a row of sleep_event_table through Room. Each of the four
 * CalculatedTime values is flattened into its own columns, and each uses a distinct prefix so
 * their field names don't clash.
 */
package com.fendaria.coresdk.cgmkit.persistence.entities

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.fendaria.cgmfoundation.timeprovider.CalculatedTime
import com.fendaria.coresdk.cgmkit.persistence.RoomTypeConverter

/**
 * Because the index on event_id is unique, inserting a second row with an existing eventId breaks
 * the constraint. What happens then depends on the insert's conflict strategy.
 */
@Entity(indices = [Index(unique = true,value = ["event_id"])],tableName = "sleep_event_table")
@TypeConverters(RoomTypeConverter::class)
class SleepEventEntity (
        @ColumnInfo(name="event_id")
        val eventId: String,
        @Embedded(prefix = "creation_time_")
        var creationTime: CalculatedTime,
        @Embedded(prefix = "last_updated_time_")
        var lastUpdatedTime: CalculatedTime,
        @Embedded(prefix = "start_time_")
        val startTime: CalculatedTime,
        @Embedded(prefix = "end_time_")
        val endTime: CalculatedTime,
        @ColumnInfo(name="asleep_duration")
        val asleepDuration: Long,
        @ColumnInfo(name="metadata")
        val metadata: String,
        @ColumnInfo(name = "source_record_id")
        var sourceRecordId: String,
        @ColumnInfo(name = "processed_record_id")
        var processedRecordId: String?,
        @ColumnInfo(name ="source_id")
        var sourceId:String
) {
    /**
     * With autoGenerate, Room treats the default 0 as unset on insert and assigns the next row id.
     */
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "database_record_id") var databaseRecordId: Int = 0

}
