/*
 * Room row for one G7 sensor reading, tied through tx_service_record_id to the session row that
 * delivered it; deleting that session row cascades to its readings. The unique index on tx_time
 * and tx_id allows one row per transmitter time per transmitter, which is what makes the DAO's
 * REPLACE insert overwrite a repeated reading. The second index speeds up lookups by parent
 * session.
 */
package com.fendaria.coresdk.g7txkit.persistence.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.fendaria.cgmfoundation.unitofmeasure.Mgdl

// Missing from the first commit: written from the repository's mapping of G7SensorReading, in the pattern of the
// G6 SensorReadingEntity (readings go with their service record).
@Entity(
    tableName = "sensor_reading",
    indices = [Index("tx_service_record_id"), Index(value = ["tx_time", "tx_id"], unique = true)],
    foreignKeys = [ForeignKey(
        entity = TxServiceRecordEntity::class,
        parentColumns = ["record_id"],
        childColumns = ["tx_service_record_id"],
        onDelete = ForeignKey.CASCADE
    )]
)
/**
 * Times are Long values; session_start_time is kept on every row along with the transmitter
 * software.
 */
internal data class SensorReadingEntity(
    @ColumnInfo(name = "tx_service_record_id") val txServiceRecordId: Long,
    @ColumnInfo(name = "tx_id") val txId: String,
    @ColumnInfo(name = "time") val sensorReadingTime: Long,
    @ColumnInfo(name = "time_certainty") val sensorReadingTimeCertainty: Boolean,
    @ColumnInfo(name = "egv") val egvValue: Mgdl,
    @ColumnInfo(name = "predictive_egv") val predictiveEgv: Mgdl,
    @ColumnInfo(name = "algo_state_primary") val algorithmStatePrimary: Int,
    @ColumnInfo(name = "algo_state_secondary") val algorithmStateSecondary: Int,
    @ColumnInfo(name = "tx_time") val egvTxTime: Long,
    @ColumnInfo(name = "rate") val rate: Int,
    @ColumnInfo(name = "is_backfilled") val isBackfilled: Boolean,
    @ColumnInfo(name = "tx_sw") val txSw: String,
    @ColumnInfo(name = "session_start_time") val sessionStartTime: Long,
    @ColumnInfo(name = "data_source") val dataSource: String
) {
    /**
     * Left at 0 so that Room assigns the id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "record_id")
    var recordId: Long = 0
}
