/*
 * Defines one Room table row for an aggregated activity record, keyed by record_id, holding its
 * activity type, source platform, integer value and four timestamps.
 */
package com.fendaria.coresdk.cgmkit.persistence.entities

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.fendaria.cgmfoundation.timeprovider.CalculatedTime
import com.fendaria.coresdk.cgmkit.health.enums.ActivityType
import com.fendaria.coresdk.cgmkit.health.enums.SourcePlatform

/**
 * Each CalculatedTime is flattened into columns under its own prefix, such as start_time_ and
 * end_time_, so the four embedded timestamps get distinct column names in the one table.
 */
@Entity(tableName = "aggregated_activity")
data class AggregatedActivityEntity(
    @PrimaryKey
    @ColumnInfo(name = "record_id")
    val recordId: String,
    @ColumnInfo(name = "activity_type")
    val activityType: ActivityType,
    @ColumnInfo(name = "platform")
    val platform: SourcePlatform,
    @ColumnInfo(name = "value")
    val value: Int,
    @Embedded(prefix = "start_time_")
    val startTime: CalculatedTime,
    @Embedded(prefix = "end_time_")
    val endTime: CalculatedTime,
    @Embedded(prefix = "creation_time_")
    val creationTime: CalculatedTime,
    @Embedded(prefix = "last_updated_time_")
    val lastUpdatedTime: CalculatedTime
)
