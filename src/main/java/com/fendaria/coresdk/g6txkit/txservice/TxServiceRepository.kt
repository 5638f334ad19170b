package com.fendaria.coresdk.g6txkit.txservice

import com.fendaria.cgmfoundation.systemstate.DBError
import com.fendaria.cgmfoundation.timeprovider.CalculatedTime
import com.fendaria.coresdk.g6txkit.persistence.entities.PairingStartTimeEntity
import com.fendaria.coresdk.g6txkit.txservice.models.CommandState
import com.fendaria.coresdk.g6txkit.txservice.models.G6SensorReading
import com.fendaria.coresdk.g6txkit.txservice.models.TxCommRecord
import com.fendaria.coresdk.g6txkit.txservice.models.TxCommState
import com.fendaria.coresdk.transmitter.persistence.G6PersistenceDelegate

import kotlinx.coroutines.flow.Flow

/**
 * Provides methods for interacting with the Tx service's sensor database
 */
interface TxServiceRepository : G6PersistenceDelegate {

    /**
     * Returns a list of [G6SensorReading] instances associated with the provided [txId]
     *
     * @param txId the UID of the transmitter
     */
    suspend fun getSensorReadings(txId: String): List<G6SensorReading>?

    /**
     * Returns a list of [G6SensorReading] instances associated with the provided [txId] and within the provided time range
     *
     * @param txId the UID of the transmitter
     * @param startTime the start of the time range
     * @param endTime the end of the time range
     */
    suspend fun getSensorReadings(txId: String, startTime: Long, endTime: Long): List<G6SensorReading>?

    /**
     * Returns the [TxCommRecord] instances with the specified transmitter Id.
     *
     * @param id Id of the transmitter
     */
    suspend fun getRecordsWithTxId(id: String): List<TxCommRecord>?

    /**
     * Returns a list of [G6SensorReading] instances within the provided time range
     *
     * @param startTime the start of the time range
     * @param endTime the end of the time range
     */
    suspend fun getSensorReadings(startTime: Long, endTime: Long): List<G6SensorReading>?

    /**
     * Gets the most recent in session sensor reading.
     */
    suspend fun getLastInSessionReading(txId: String): G6SensorReading?

    /**
     * Gets an in session sensor reading for the passed in in session timestamp
     */
    suspend fun getInSessionSensorRecord(txId: String, startTime: Long): G6SensorReading?

    suspend fun getLatestSensorReading(txId: String?): G6SensorReading?

    /**
     * Returns a [TxCommRecord] instance with the specified [TxCommState].
     *
     * @param txId Unique UID of a transmitter
     * @param txCommState [TxCommState] that identifies which [TxCommRecord] should be returned
     * @param startTime last sensor successful start session time
     */
    suspend fun getLatestRecord(txId: String, txCommState: TxCommState, startTime: Long): TxCommRecord?

    /**
     * Returns a [TxCommRecord] instance with the specified [TxCommState].
     *
     * @param txId Unique Id of a transmitter
     * @param txCommState [TxCommState] that identifies which [TxCommRecord] should be returned
     */
    suspend fun getLatestRecord(txId: String, txCommState: TxCommState): TxCommRecord?

    /**
     * Returns a [TxCommRecord] instance.
     *
     * @param txId Unique Id of a transmitter
     * @param txCommState [TxCommState] that identifies the type of record.
     */
    suspend fun getFirstRecord(txId: String, txCommState: TxCommState): TxCommRecord?

    /**
     * Saves [txCommRecord] to the transmitter communications database.
     *
     * @param txCommRecord The tx comm record that is saved to the database.
     */
    suspend fun persistTxCommRecord(txCommRecord: TxCommRecord): TxCommRecord?

    /**
     * Retrieves the latest [TxCommRecord] from the transmitter communications database.
     */
    suspend fun getLatestTxCommRecord(): TxCommRecord?

    /**
     * Flow of latest TxCommRecord
     */
    fun getLatestTxCommRecordFlow(): Flow<TxCommRecord?>

    /**
     * Retrieves the latest [TxCommRecord] for [txId] from the transmitter communications database.
     */
    suspend fun getLatestTxCommRecord(txId: String) : TxCommRecord?


    /**
     * Persists the latest pairing start time.
     *
     *  @param pairingTime The time the pairing started
     *  @param txId The unique identified associated with the tx id
     *  @return True if the value was updated, false otherwise.
     */
    suspend fun persistPairingStartTime(pairingTime: CalculatedTime, txId: String): Boolean

    /**
     * Returns the most recent pairing start time time or null
     *
     */
    suspend fun getLatestPairingStartTime(): PairingStartTimeEntity?

    /**
     * Returns the most recent pairing time or null if one doesn't exist for the provided [txId]
     *
     * @param txId The unique identified associated with the tx id
     */
    suspend fun getPairingStartTime(txId: String): CalculatedTime?

    /**
     * Deletes all records of the pairing start time.
     */
    suspend fun deletePairingStart()

    /**
     * Retrieves a [CommandState] from persistence or returns null.
     */
    suspend fun getCommandState(): CommandState?

    /**
     * Persists a [CommandState] to be retrieved later.
     *
     * @param commandState CommandState to save to persistence
     *
     * @return true if successful, false otherwise.
     */
    suspend fun persistCommandState(commandState: CommandState): Boolean

    /**
     * Deletes the currently saved [CommandState] from persistence.
     */
    suspend fun deleteCommandState()

    /**
     * Deletes transmitter records relative to the specified time.
     *
     *@param time The time that determines which TxCommRecords will be deleted
     */
    suspend fun deleteTxRecords(time: Long): DBError?


    /**
     * Reads all records with txcomm state of "need diagnostic metadata"
     *
     * @param txID The txID to filter for
     * @return All records for a txID that need diagnostic metadata
     */
    suspend fun readDiagnosticMetadataRecords(txID: String) : List<TxCommRecord>?

}
