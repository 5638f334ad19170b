/*
 * Room row storing one alert's state: its status and when that status was set, a uuid, a lifetime
 * alert count and an optional trigger-condition flag.
 */
package com.fendaria.coresdk.cgmkit.persistence.alerts

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.fendaria.coresdk.cgmkit.persistence.RoomTypeConverter
import java.util.Date

/**
 * The unique index on the identifier column allows at most one row per alert identifier, so a
 * second row with the same identifier violates the index.
 */
@Entity(tableName = "alert_state_table", indices = [Index(value = ["column_alert_identifier"], unique = true)])
@TypeConverters(RoomTypeConverter::class)
data class AlertingStateEntity(
    @ColumnInfo(name = "column_alert_identifier") var identifier: String,
    @ColumnInfo(name = "column_alert_status") var status: AlertStatusType,
    @ColumnInfo(name = "column_alert_acknowledged_time") var statusTimestamp: Date?,
    @ColumnInfo(name = "column_alert_uuid") var uuid: String,
    @ColumnInfo(name = "column_lifetime_alert_count") var lifetimeAlertCount: Int,
    @ColumnInfo(name = "is_trigger_condition_met") var isTriggerConditionMet: Boolean? = null,
) {
    /**
     * Left at 0, the key is assigned by Room on insert.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "column_alert_id")
    var alertID: Long = 0
}
