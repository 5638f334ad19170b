package com.fendaria.coresdk.g7txkit.persistence.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Entity for the pairing start time table. Stores the pairing start time and the certainty of the time.
 */
@Entity(
    tableName = "pairing_start_time",
    indices = [Index("time", unique = true)]
)
internal class PairingStartTimeEntity(

    @ColumnInfo(name = "time")
    val time: Long,

    @ColumnInfo(name = "certainty")
    val certainty: Boolean
) {
    @PrimaryKey
    @ColumnInfo(name = "record_id")
    var recordId: Long = 0
}
