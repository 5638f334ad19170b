/*
 * Maps one share alert event to a row of a Room table, with alertId as the primary key and
 * SourceStream stored through RoomTypeConverter.
 */
package com.fendaria.coresdk.cgmkit.persistence.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.fendaria.coresdk.cgmkit.cloudcomms.cloudcore.models.SourceStream
import com.fendaria.coresdk.cgmkit.persistence.RoomTypeConverter

/**
 * Queries must use the table name share_alert_event_record; txSw is the only nullable column and
 * alertId the only mutable field.
 */
@Entity(tableName = "share_alert_event_record")
@TypeConverters(RoomTypeConverter::class)
data class ShareAlertEventEntity(
        @PrimaryKey
        @ColumnInfo(name = "alert_id")
        var alertId: String,
        @ColumnInfo(name = "recorded_time")
        val recordedTime: Long,
        @ColumnInfo(name = "alert_name")
        val alertName: String,
        @ColumnInfo(name = "alert_state")
        val alertState: String,
        @ColumnInfo(name = "source_stream")
        val sourceStream: SourceStream,
        @ColumnInfo(name = "tx_sw")
        val txSw: String?
)
