/*
 * Defines the Room table row for an alert schedule that belongs to an alert profile. The row holds
 * whether scheduling is on, the days it applies to, its start and end times, and last-update
 * details. It points at a parent AlertProfileRecord, and deleting that parent deletes its schedule
 * rows.
 */
package com.fendaria.coresdk.cgmkit.persistence.alerts.alertprofilesettings

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.datamodels.external.DaysOfWeek
import com.fendaria.coresdk.cgmkit.persistence.RoomTypeConverter

/**
 * Links column_alert_profile_type_id to AlertProfileRecord's column_settings_profile_id with
 * cascading delete. The index on the child column lets dependent rows be found without scanning
 * the whole table.
 */
@Entity(
    tableName = "alerts_schedule_record",
    foreignKeys = [
        ForeignKey(
            entity = AlertProfileRecord::class,
            parentColumns = ["column_settings_profile_id"],
            childColumns = ["column_alert_profile_type_id"],
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [Index("column_alert_profile_type_id")]
)
/**
 * The List<DaysOfWeek> field cannot be stored as a column directly, so RoomTypeConverter handles
 * its conversion.
 */
@TypeConverters(
    value = [RoomTypeConverter::class]
)
/**
 * When alertScheduleId is left at its default of 0, Room assigns a new id on insert.
 */
data class AlertScheduleRecord(
    /**
     * Indicates if the AlertScheduleRecord is enabled
     */
    @ColumnInfo(name = "column_is_scheduling_enabled")
    var isEnabled: Boolean = false,
    /**
     * Indicates the days in which the particular AlertScheduleRecord is enabled
     */
    @ColumnInfo(name = "column_days_enabled")
    var daysEnabled: List<DaysOfWeek> = listOf(),
    /**
     * The enabled start time
     */
    @ColumnInfo(name = "column_alert_schedule_start_time")
    var startTime: Long = 0,
    /**
     * The enabled end time
     */
    @ColumnInfo(name = "column_alert_schedule_end_time")
    var endTime: Long = 0,
    @ColumnInfo(name = "column_last_update_time")
    var lastUpdateTime: Long = 0,
    @ColumnInfo(name = "column_last_update_time_certainty")
    var lastUpdateTimeCertainty: Boolean = true,
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "column_schedule_alert_id")
    var alertScheduleId: Long = 0,
    @ColumnInfo(name = "column_alert_profile_type_id")
    var alertProfileTypeId: Long = 0
)
