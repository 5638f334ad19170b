/*
 * Room access to the G7 tables: the pairing start, one tx_service_record row per communication
 * session, and sensor_reading rows linked to their session. persistRecord writes a session row and
 * then its readings in one transaction. It passes the new row id to a caller-supplied function
 * that builds the readings. The delete queries remove rows at or before a cutoff time. The
 * @Transaction reads return sessions together with their readings.
 */
package com.fendaria.coresdk.g7txkit.persistence.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.fendaria.coresdk.g7txkit.persistence.entities.PairingStartTimeEntity
import com.fendaria.coresdk.g7txkit.persistence.entities.SensorReadingEntity
import com.fendaria.coresdk.g7txkit.persistence.entities.TxServiceRecordEntity
import com.fendaria.coresdk.g7txkit.persistence.entities.TxServiceRecordWithSensorReading

// Missing from the first commit: written from TxServiceRoomRepository's needs, in the pattern of the G6
// TxCommRecordDao.
@Dao
internal abstract class TxServiceRecordDao {

    /**
     * REPLACE on conflict; getPairingStartTime reads only the row with the highest record_id, so
     * the newest stored start wins.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun persistPairingStartTime(pairingStartTimeEntity: PairingStartTimeEntity): Long

    @Query("SELECT * FROM pairing_start_time ORDER BY record_id DESC LIMIT 1")
    abstract suspend fun getPairingStartTime(): PairingStartTimeEntity?

    @Query("DELETE FROM pairing_start_time")
    abstract suspend fun clearPairingStartTimeTable()

    /**
     * The cutoff is inclusive: a session that ended exactly at time is deleted too.
     */
    @Query("DELETE FROM tx_service_record WHERE communication_end_time <= :time")
    abstract suspend fun deleteTxServiceRecords(time: Long)

    /**
     * Readings are purged by their own time column, separately from the sessions.
     */
    @Query("DELETE FROM sensor_reading WHERE time <= :time")
    abstract suspend fun deleteSensorReadings(time: Long)

    @Transaction
    @Query("SELECT * FROM tx_service_record WHERE tx_id = :txId ORDER BY communication_start_time ASC")
    abstract suspend fun readRecordsWithTxId(txId: String): List<TxServiceRecordWithSensorReading>

    /**
     * Returns the generated record_id, which persistRecord passes to the readings function.
     */
    @Insert
    abstract suspend fun writeRecord(record: TxServiceRecordEntity): Long

    /**
     * REPLACE means a reading that repeats an existing tx_time and tx_id pair (a unique index)
     * overwrites the stored row instead of failing the insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun writeSensorReadings(readings: List<SensorReadingEntity>)

    /**
     * Readings need their parent's id, so the session is inserted first; an exception from either
     * insert rolls back both.
     */
    @Transaction
    open suspend fun persistRecord(record: TxServiceRecordEntity, readings: (Long) -> List<SensorReadingEntity>) {
        // With an empty readings list only the session row is written.
        writeSensorReadings(readings(writeRecord(record)))
    }

    /**
     * The newest session that started at or after since, of any state; null when there is none.
     */
    @Transaction
    @Query("SELECT * FROM tx_service_record WHERE communication_start_time >= :since ORDER BY communication_start_time DESC LIMIT 1")
    abstract suspend fun readLatestRecord(since: Long): TxServiceRecordWithSensorReading?

    @Transaction
    @Query(
        "SELECT * FROM tx_service_record WHERE communication_start_time >= :since AND tx_comm_state = :txCommState " +
            "ORDER BY communication_start_time DESC LIMIT 1"
    )
    /**
     * The same query, limited to sessions whose stored state equals txCommState.
     */
    abstract suspend fun readLatestRecord(since: Long, txCommState: String): TxServiceRecordWithSensorReading?

    @Transaction
    @Query("SELECT * FROM tx_service_record WHERE communication_start_time >= :since ORDER BY communication_start_time ASC")
    abstract suspend fun readRecordsSince(since: Long): List<TxServiceRecordWithSensorReading>

    /**
     * The newest reading of this transmitter by reading time; null when it has none.
     */
    @Query("SELECT * FROM sensor_reading WHERE tx_id = :txId ORDER BY time DESC LIMIT 1")
    abstract suspend fun readLatestSensorReading(txId: String): SensorReadingEntity?

    @Query(
        "SELECT * FROM sensor_reading WHERE tx_id = :txId AND time >= :startTime AND algo_state_primary = :state " +
            "ORDER BY time DESC LIMIT 1"
    )
    /**
     * The newest reading of this transmitter at or after startTime whose primary algorithm state
     * equals state.
     */
    abstract suspend fun readLastReadingInState(txId: String, startTime: Long, state: Int): SensorReadingEntity?

    @Query("SELECT * FROM sensor_reading WHERE tx_id = :txId ORDER BY time ASC")
    abstract suspend fun readSensorReadings(txId: String): List<SensorReadingEntity>

    /**
     * BETWEEN includes both ends, and this overload covers every transmitter.
     */
    @Query("SELECT * FROM sensor_reading WHERE time BETWEEN :startTime AND :endTime ORDER BY time ASC")
    abstract suspend fun readSensorReadings(startTime: Long, endTime: Long): List<SensorReadingEntity>

    /**
     * Same inclusive range, limited to one transmitter.
     */
    @Query("SELECT * FROM sensor_reading WHERE tx_id = :txId AND time BETWEEN :startTime AND :endTime ORDER BY time ASC")
    abstract suspend fun readSensorReadings(txId: String, startTime: Long, endTime: Long): List<SensorReadingEntity>
}
