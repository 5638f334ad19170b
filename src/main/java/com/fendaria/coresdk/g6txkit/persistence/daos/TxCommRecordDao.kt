/*
 * Stores and queries transmitter communication records, the sensor readings tied to them, the
 * pairing start time and the command state through Room. persistTxCommRecord is the write path: it
 * saves a record, links each reading to the new row id, and rewrites the record as CommFailure
 * when no reading is stored. The read queries return records with their readings, filtered by
 * transmitter id, communication state or time and ordered by time. Old data is pruned by time,
 * with records and readings deleted separately.
 */
package com.fendaria.coresdk.g6txkit.persistence.daos

import androidx.annotation.WorkerThread
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.fendaria.coresdk.g6txkit.persistence.entities.CommandStateEntity
import com.fendaria.coresdk.g6txkit.persistence.entities.PairingStartTimeEntity
import com.fendaria.coresdk.g6txkit.persistence.entities.SensorReadingEntity
import com.fendaria.coresdk.g6txkit.persistence.entities.TxCommRecordEntity
import com.fendaria.coresdk.g6txkit.persistence.entities.TxCommRecordWithSensorReading
import com.fendaria.coresdk.g6txkit.txservice.models.TxCommState
import com.fendaria.coresdk.transmitter.G6AlgorithmState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.runBlocking

/**
 * Only the queries and the default-method body are written here; Room generates the rest. The
 * non-suspend readers block the calling thread, and Room by default rejects queries made on the
 * main thread.
 */
@Dao
interface TxCommRecordDao {

    @WorkerThread
    @Transaction
    fun persistTxCommRecord(txRecord: TxCommRecordEntity, sensorReadings: List<SensorReadingEntity>?) = runBlocking {
        // The returned row id becomes the foreign key copied into every reading below.
        val recordId = writeRecord(txRecord)

        // every reading is written; the record is marked failed when none of them was inserted
        sensorReadings?.map { reading -> reading.copy(txCommRecordId = recordId) }
            ?.map { reading -> writeSensorReading(reading) >= 0 }
            ?.contains(true)
            ?.let { insert_succeeded ->
                if (!insert_succeeded) {
                    // A null list skips this block, so the record keeps its state. An empty list
                    // yields contains(true) == false, so the record is still rewritten as
                    // CommFailure. For example, three readings that all hit existing rows give
                    // [false, false, false], which also leads here.
                    txRecord.copy(txCommState = TxCommState.CommFailure).apply {
                        // This sets the id returned by the first write, so the second write
                        // targets the row just inserted rather than adding a second record.
                        this.recordId = recordId
                    }.also {
                        // With REPLACE, this write overwrites the conflicting row with the
                        // CommFailure state.
                        writeRecord(it)
                    }
                }
        }

    }

    /**
     * The cutoff is inclusive. Sensor readings are pruned by deleteSensorReadings, so callers that
     * want both tables trimmed must call both.
     */
    @Query("DELETE FROM tx_comm_record WHERE tx_time_received <= :time")
    suspend fun deleteTxCommRecord(time: Long): Unit

    /**
     * This compares against each reading's own time column, not its record's receive time.
     */
    @Query("DELETE FROM sensor_reading WHERE time <= :time")
    suspend fun deleteSensorReadings(time: Long): Unit

    /**
     * With IGNORE, a conflicting row is skipped and the call returns -1. That is why
     * persistTxCommRecord tests for >= 0.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun writeSensorReading(record: SensorReadingEntity): Long

    /**
     * The batch form returns nothing, so callers cannot tell which readings were skipped.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun writeSensorReadings(record: List<SensorReadingEntity>): Unit

    /**
     * REPLACE deletes any conflicting row and inserts the new one, returning its row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun writeRecord(record: TxCommRecordEntity): Long

    /**
     * getCommandState reads only one row, so a single stored state is expected and it is replaced
     * on conflict.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun persistCommandState(commandStateEntity: CommandStateEntity): Long?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun persistPairingStartTime(pairingStartTimeEntity: PairingStartTimeEntity): Long?

    @Query("SELECT * FROM pairing_start_time WHERE txId = :txId LIMIT 1")
    suspend fun getPairingStartTime(txId: String): PairingStartTimeEntity?

    @Query("SELECT * FROM pairing_start_time order by record_id desc LIMIT 1")
    suspend fun getLatestPairingStartTime(): PairingStartTimeEntity?

    @Query("SELECT * FROM command_state LIMIT 1")
    suspend fun getCommandState(): CommandStateEntity?

    @Query("DELETE FROM command_state")
    suspend fun deleteCommandState(): Unit

    /**
     * This clears every stored pairing time, not only one transmitter's.
     */
    @Query("DELETE FROM pairing_start_time")
    suspend fun clearPairingStartTimeTable(): Unit

    /**
     * These three readers return readings oldest first and differ only in their filters. BETWEEN
     * includes both endpoints.
     */
    @Query("SELECT * FROM sensor_reading WHERE tx_id = :id ORDER BY time ASC")
    suspend fun readRecordsWithTxId(id: String): List<SensorReadingEntity>?

    @Query("SELECT * FROM sensor_reading WHERE time BETWEEN :startTime AND :endTime ORDER BY time ASC")
    suspend fun readRecordsBetweenTimes(startTime: Long, endTime: Long): List<SensorReadingEntity>?

    @Query("SELECT * FROM sensor_reading WHERE tx_id = :id AND time BETWEEN :startTime AND :endTime ORDER BY time ASC")
    suspend fun readRecordsWithTxIdBetweenTimes(id: String, startTime: Long, endTime: Long): List<SensorReadingEntity>?

    @Query("SELECT * FROM tx_comm_record ORDER BY comm_start_time ASC")
    @Transaction
    suspend fun readAllRecords(): List<TxCommRecordWithSensorReading>?

    @Query("SELECT * FROM tx_comm_record ORDER BY comm_start_time DESC LIMIT 1")
    @Transaction
    fun readLatestRecord(): TxCommRecordWithSensorReading?

    @Query("SELECT * FROM tx_comm_record ORDER BY comm_start_time DESC LIMIT 1")
    @Transaction
    fun readLatestRecordAsFlow(): Flow<TxCommRecordWithSensorReading?>

    /**
     * Unlike the other record readers, this orders by record_id rather than comm_start_time.
     */
    @Query("SELECT * FROM tx_comm_record WHERE tx_id = :txid ORDER BY record_id ASC")
    @Transaction
    suspend fun readCommRecordsWithTxId(txid: String): List<TxCommRecordWithSensorReading>?

    @Query("SELECT * FROM tx_comm_record WHERE tx_id = :txId ORDER BY comm_start_time DESC LIMIT 1")
    @Transaction
    fun readLatestRecord(txId: String): TxCommRecordWithSensorReading?

    @Query("SELECT * FROM tx_comm_record WHERE tx_id = :txId AND tx_comm_state = :txCommState ORDER BY comm_start_time ASC LIMIT 1")
    @Transaction
    fun readFirstRecord(txId: String, txCommState: TxCommState): TxCommRecordWithSensorReading?

    @Query("SELECT * FROM tx_comm_record WHERE tx_id = :txId AND tx_comm_state = :txCommState ORDER BY comm_start_time DESC LIMIT 1")
    @Transaction
    fun readLatestRecord(txId: String, txCommState: TxCommState): TxCommRecordWithSensorReading?

    @Query("SELECT * FROM tx_comm_record WHERE tx_id = :txId AND tx_comm_state = :txCommState AND comm_start_time >= :startTime ORDER BY comm_start_time DESC LIMIT 1")
    @Transaction
    fun readLatestRecord(txId: String, txCommState: TxCommState, startTime: Long): TxCommRecordWithSensorReading?

    @Query("SELECT * FROM tx_comm_record WHERE tx_id = :txId AND diagnostic_data IS NOT NULL ORDER BY comm_start_time ASC LIMIT 2")
    @Transaction
    fun readDiagnosticMetadataRecords(txId: String): List<TxCommRecordWithSensorReading>

    /**
     * The in-session queries below default their state arguments, so callers normally pass only
     * txId (and startTime). They match InCalibration or SensorWarmUp, and the last query also
     * matches TemporarySensorIssue. The maxTime default equals 4294967295.
     */
    @Query("SELECT * FROM sensor_reading WHERE tx_id = :txId ORDER BY time DESC LIMIT 1")
    suspend fun readLatestSensorReading(txId: String): SensorReadingEntity?

    @Query("SELECT * FROM sensor_reading ORDER BY time DESC LIMIT 1")
    suspend fun readLatestSensorReadingWithoutTxId(): SensorReadingEntity?

    @Query("SELECT * FROM sensor_reading WHERE tx_id = :txId AND time >= :startTime AND (algo_state = :inCalAlgorithmState OR algo_state = :inWarmUpAlgorithmState) AND session_start_tx_time != :maxTime ORDER BY time DESC LIMIT 1")
    suspend fun getInSessionSensorReading(
        txId: String,
        inCalAlgorithmState: G6AlgorithmState = G6AlgorithmState.InCalibration,
        inWarmUpAlgorithmState: G6AlgorithmState = G6AlgorithmState.SensorWarmUp,
        startTime: Long,
        maxTime: Long = UInt.MAX_VALUE.toLong() // readings whose session start time equals this value are skipped
    ): SensorReadingEntity?

    @Query("SELECT * FROM sensor_reading WHERE tx_id = :txId AND (algo_state = :inCalAlgorithmState OR algo_state = :inWarmUpAlgorithmState OR algo_state = :inTemporarySensorIssue) ORDER BY time DESC LIMIT 1")
    suspend fun getLastInSessionReading(
        txId: String,
        inCalAlgorithmState: G6AlgorithmState = G6AlgorithmState.InCalibration,
        inWarmUpAlgorithmState: G6AlgorithmState = G6AlgorithmState.SensorWarmUp,
        inTemporarySensorIssue: G6AlgorithmState = G6AlgorithmState.TemporarySensorIssue
    ): SensorReadingEntity?
}
