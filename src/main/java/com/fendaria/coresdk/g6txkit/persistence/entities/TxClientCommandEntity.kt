/*
 * Stores one command sent to a transmitter as a Room row that belongs to a cached controller row
 * with the same tx_id, so deleting that parent also deletes its commands.
 */
package com.fendaria.coresdk.g6txkit.persistence.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.fendaria.coresdk.transmitter.command.SensorCode

/**
 * The tx_id index lets cascade deletes and per-transmitter lookups avoid scanning the whole table.
 */
@Entity(
    tableName = "tx_client_command",
    indices = [Index(value = ["tx_id"])],
    foreignKeys = [ForeignKey(
        entity = TxControllerCacheEntity::class,
        parentColumns = ["tx_id"],
        childColumns = ["tx_id"],
        onDelete = ForeignKey.CASCADE
    )]
)
data class TxClientCommandEntity(
    @ColumnInfo(name = "timestamp") val timestamp: Long,
    @ColumnInfo(name = "tx_opcode_name") val txOpcodeName: String,
    @ColumnInfo(name = "tx_opcode_value") val txOpcodeValue: Byte,
    @ColumnInfo(name = "sensor_code") val sensorCode: SensorCode?,
    @ColumnInfo(name = "tx_id") val txId: String,
    @ColumnInfo(name = "meter_value") val meterValue: Int?
) {
    /**
     * Zero lets Room assign the key on insert, and because it lies outside the constructor,
     * data-class equality ignores it.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "record_id")
    var recordId: Long = 0L
}
