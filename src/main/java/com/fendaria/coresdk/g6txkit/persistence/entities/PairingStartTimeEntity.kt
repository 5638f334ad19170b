/*
 * Room row holding a pairing start time and its certainty flag for one txId.
 */
package com.fendaria.coresdk.g6txkit.persistence.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The unique txId index allows one row per txId, and record_id is assigned on insert.
 */
@Entity(
    indices = [Index("txId", unique = true)],
    tableName = "pairing_start_time"
)
class PairingStartTimeEntity(
    @ColumnInfo(name = "time") val time: Long,
    @ColumnInfo(name = "certainty") val certainty: Boolean,
    @ColumnInfo(name = "txId") val txId: String
) {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "record_id")
    var recordId: Long = 0
}
