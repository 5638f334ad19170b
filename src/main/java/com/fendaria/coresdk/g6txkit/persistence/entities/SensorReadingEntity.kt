/*
 * Defines the Room table that stores one glucose sensor reading per row, each linked to the
 * transmitter communication record it came from.
 */
package com.fendaria.coresdk.g6txkit.persistence.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.fendaria.cgmfoundation.unitofmeasure.Mgdl
import com.fendaria.coresdk.transmitter.G6AlgorithmState

/**
 * The unique index on tx_time plus tx_id makes a second insert of the same transmitter time and id
 * a conflict. Deleting the parent communication record also deletes its readings.
 */
@Entity(
		tableName = "sensor_reading",
		indices = [Index("tx_comm_record_id"), Index(value = ["tx_time", "tx_id"], unique = true)],
		foreignKeys = [ForeignKey(
				entity = TxCommRecordEntity::class,
				parentColumns = ["record_id"],
				childColumns = ["tx_comm_record_id"],
				onDelete = ForeignKey.CASCADE)])
data class SensorReadingEntity(
		//FK to TxCommRecordEntity
		@ColumnInfo(name = "tx_comm_record_id") val txCommRecordId: Long,
		@ColumnInfo(name = "tx_id") val txId: String,
		//Timing data
		@ColumnInfo(name = "time") val sensorReadingTime: Long,
		@ColumnInfo(name = "time_certainty") val sensorReadingTimeCertainty: Boolean,
		//CGM Data
		@ColumnInfo(name = "egv") val egvValue: Mgdl?,
		@ColumnInfo(name = "predictive_egv") val predictiveEgv: Mgdl?,
		@ColumnInfo(name = "algo_state") val algorithmState: G6AlgorithmState,
		@ColumnInfo(name = "session_start_tx_time") val sessionStartTxTime: Long?,
		@ColumnInfo(name = "tx_time") val egvTxTime: Long,
		@ColumnInfo(name = "rate") val rate: Int,
		@ColumnInfo(name = "tx_sw") val txSw: String,
		@ColumnInfo(name = "is_backfilled") val isBackfilled: Boolean) {

	/**
	 * Declared outside the constructor, so equals, hashCode and copy ignore it. Leaving it at 0
	 * lets Room generate the key on insert.
	 */
	@PrimaryKey(autoGenerate = true)
	@ColumnInfo(name = "record_id")
	var recordId = 0L
}
