package com.fendaria.coresdk.cgmkit.persistence.entities

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import androidx.room.TypeConverters

import com.fendaria.cgmfoundation.timeprovider.CalculatedTime
import com.fendaria.coresdk.cgmkit.persistence.RoomTypeConverter
import com.fendaria.coresdk.cgmkit.stelo.SpikeReason

/**
 * Inserting a second row with an existing eventId violates the unique index on event_id.
 */
@Entity(
    tableName = "spike_event_table",
    indices = [Index(value = ["event_id"], unique = true)]
)
@TypeConverters(RoomTypeConverter::class)
data class SpikeEventEntity(
    @ColumnInfo(name = "event_id") var eventId: String,
    @Embedded(prefix = "recorded_time_")
    var recordedTime: CalculatedTime,
    @ColumnInfo(name = "transmitter_id") var transmitterId: String,
    @Embedded(prefix = "glucose_reading_timestamp_") var glucoseReadingTimestamp: CalculatedTime,
    @ColumnInfo(name = "egv_tx_time") var egvTxTime: Int,
    @Embedded(prefix = "last_updated_time_")
    var lastUpdatedTime: CalculatedTime,
    @ColumnInfo(name = "trace_id") val traceId: String,
    @ColumnInfo(name = "spike_reason") var spikeReason: SpikeReason?,
    @ColumnInfo(name = "note") var note: String?
) {
    /**
     * This sits outside the constructor, so callers create entities without an id. Room treats the
     * default 0 as unset and assigns a new key on insert.
     */
    @ColumnInfo(name = "database_record_id") @PrimaryKey(autoGenerate = true) var databaseRecordId = 0
}
