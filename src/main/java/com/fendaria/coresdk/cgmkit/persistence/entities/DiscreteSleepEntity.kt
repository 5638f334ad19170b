/*
 * Maps one sleep record to a row of discrete_sleep_table in a Room database. Each CalculatedTime
 * value (creation, last update, start, end) is embedded, so its fields are stored as columns whose
 * names begin with the given prefix, such as start_time_.
 */
package com.fendaria.coresdk.cgmkit.persistence.entities

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.fendaria.cgmfoundation.timeprovider.CalculatedTime
import com.fendaria.coresdk.cgmkit.health.enums.SourcePlatform
import com.fendaria.coresdk.cgmkit.persistence.RoomTypeConverter

/**
 * The index on event_id is not unique, so several rows may share one event id.
 */
@Entity(
    tableName = "discrete_sleep_table",
    indices = [Index(value = ["event_id"], unique = false)]
)
/**
 * Room stores any field type that it cannot store on its own through the converters in
 * RoomTypeConverter.
 */
@TypeConverters(RoomTypeConverter::class)
class DiscreteSleepEntity( @ColumnInfo(name = "event_id") val eventId: String, @ColumnInfo(name = "source_platform") val sourcePlatform: SourcePlatform, @Embedded(prefix = "creation_time_") val creationTime: CalculatedTime, @Embedded(prefix = "last_updated_time_") var lastUpdatedTime: CalculatedTime, @ColumnInfo(name = "sleep_type") val sleepType: String, @Embedded(prefix = "start_time_") val startTime: CalculatedTime, @Embedded(prefix = "end_time_") val endTime: CalculatedTime, @ColumnInfo(name = "is_manually_entered") val isManuallyEntered: Boolean, @ColumnInfo(name = "source_id") val sourceId: String?, @ColumnInfo(name = "source_name") val sourceName: String?, @ColumnInfo(name = "source_version") val sourceVersion: String?, @ColumnInfo(name = "metadata") var metadata: String?, @ColumnInfo(name = "source_record_id") var sourceRecordId: String, ) {
    /**
     * Room treats the default 0 as unset on insert and lets SQLite assign the next row id. The
     * field is kept out of the constructor, so Room fills it in after building the object when it
     * reads rows.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "database_record_id")
    var databaseRecordId = 0
}
