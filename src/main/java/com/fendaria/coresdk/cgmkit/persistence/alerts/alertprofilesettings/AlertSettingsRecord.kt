package com.fendaria.coresdk.cgmkit.persistence.alerts.alertprofilesettings

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.fendaria.coresdk.cgmkit.persistence.RoomTypeConverter
import com.fendaria.coresdk.cgmkit.persistence.alerts.AlertSetting

// Missing from the first commit: written from its callers (AlertProfileSettings' relation, AlertProfileSettingsDAO,
// the DELETE query on alert_settings_record) in the pattern of AlertScheduleRecord: one alert type's AlertSetting
// of a profile.
@Entity(
    tableName = "alert_settings_record",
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
@TypeConverters(value = [RoomTypeConverter::class])
data class AlertSettingsRecord(
    @Embedded
    var alertSetting: AlertSetting,
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "column_settings_alert_id")
    var alertSettingsId: Long = 0,
    @ColumnInfo(name = "column_alert_profile_type_id")
    var alertProfileTypeId: Long = 0
)
