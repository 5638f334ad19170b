package com.fendaria.coresdk.cgmkit.persistence.alerts.alertprofilesettings

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.fendaria.coresdk.cgmkit.persistence.RoomTypeConverter
import com.fendaria.coresdk.cgmkit.persistence.uiutils.AlertProfileType
import com.fendaria.coresdk.cgmkit.persistence.uiutils.AlertSettingsDefaults

/**
 * The unique index allows at most one row per profile type. Inserting a second row with an
 * existing type breaks that constraint, so the DAO's conflict strategy decides whether the insert
 * fails or replaces the row.
 */
@Entity(tableName = "alerts_profile_record", indices = [Index("column_alert_profile_type", unique = true)])
@TypeConverters(RoomTypeConverter::class)
data class AlertProfileRecord(

    @ColumnInfo(name = "column_alert_profile_type")
    var alertProfileType: AlertProfileType = AlertSettingsDefaults.defaultProfile,

    @ColumnInfo(name = "column_display_profile_name")
    var displayProfileName : String = AlertSettingsDefaults.defaultDisplayProfileName,

    @ColumnInfo(name = "column_is_alert_profile_enabled")
    var isEnabled : Boolean = false,

    @ColumnInfo(name = "column_last_update_time")
    var lastUpdateTime: Long = 0L,

    @ColumnInfo(name = "column_last_sync_time")
    var lastSyncTime: Long = 0L,

    @ColumnInfo(name = "column_last_update_time_certainty")
    var lastUpdateTimeCertainty: Boolean = true,

    @ColumnInfo(name = "column_last_sync_time_certainty")
    var lastSyncTimeCertainty: Boolean = true,

    @ColumnInfo(name = "column_settings_profile_id")
    @PrimaryKey(autoGenerate = true)
    var alertProfileId: Long = 0L,
)
