/*
 * Stores and reads transmitter communication records, sensor readings, command state and the
 * pairing start time through the DAO, converting between stored entities and models. Every DAO
 * call is wrapped so that an exception is reported through notifyDatabaseError from the publisher
 * base class and then replaced by a fallback result: null, false, an empty list or a DBError.
 * Callers therefore never see these exceptions thrown. They see only the fallback value, and
 * listeners see the published error. The controller cache load and save methods are not suspending
 * and bridge to their suspending helpers with runBlocking.
 */
package com.fendaria.coresdk.g6txkit.persistence.repositories

import com.fendaria.cgmfoundation.systemstate.DBError
import com.fendaria.cgmfoundation.timeprovider.CalculatedTime
import com.fendaria.coresdk.cgmkit.persistence.eventmonitor.PersistenceEventPublisher
import com.fendaria.coresdk.g6txkit.persistence.daos.TxCommRecordDao
import com.fendaria.coresdk.g6txkit.persistence.daos.TxControllerCacheDao
import com.fendaria.coresdk.g6txkit.persistence.entities.PairingStartTimeEntity
import com.fendaria.coresdk.g6txkit.txservice.TxServiceRepository
import com.fendaria.coresdk.g6txkit.txservice.models.CommandState
import com.fendaria.coresdk.g6txkit.txservice.models.G6SensorReading
import com.fendaria.coresdk.g6txkit.txservice.models.TxCommRecord
import com.fendaria.coresdk.g6txkit.txservice.models.TxCommState
import com.fendaria.coresdk.transmitter.persistence.G6TxControllerCache

import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

/**
 * txControllerCacheDao is internal rather than private, so it stays reachable from elsewhere in
 * the module, while the record DAO is used only inside this class.
 */
internal class TxServiceRoomRepository(
    internal val txControllerCacheDao: TxControllerCacheDao,
    private val txCommRecordDao: TxCommRecordDao
) : PersistenceEventPublisher(), TxServiceRepository {

    /**
     * A failed delete is only reported, and the caller gets no return value to detect it.
     */
    override suspend fun deleteCommandState() {
        try {
            txCommRecordDao.deleteCommandState()
        } catch (e: Exception) {
            notifyDatabaseError(e)
        }
    }

    override suspend fun deletePairingStart() {
        try {
            txCommRecordDao.clearPairingStartTimeTable()
        } catch (e: Exception) {
            notifyDatabaseError(e)
        }
    }

    /**
     * The two deletes are separate calls with the same time argument. If the sensor reading delete
     * throws after the record delete has run, the record deletions stay in place and BadData is
     * still returned.
     */
    override suspend fun deleteTxRecords(time: Long): DBError? {
        return try {
            txCommRecordDao.deleteTxCommRecord(time)
            txCommRecordDao.deleteSensorReadings(time)
            // Null means both deletes completed.
            null
        } catch (e: Exception) {
            notifyDatabaseError(e)
            DBError.BadData(e)
        }
    }

    /**
     * The safe call applies to the whole try expression, so both a missing row and a caught
     * exception yield null. Conversion by asCommandState runs outside the try, so an exception
     * there is not caught.
     */
    override suspend fun getCommandState() =
        try {
            txCommRecordDao.getCommandState()
        } catch (e: Exception) {
            notifyDatabaseError(e)
            null
        }?.asCommandState()

    override suspend fun getFirstRecord(
        txId: String,
        txCommState: TxCommState
    ) = try {
        // Unlike getCommandState, the conversion sits inside the try, so a failure while mapping
        // the entity is also reported and turned into null.
        txCommRecordDao.readFirstRecord(txId, txCommState)?.asTxCommRecord()
    } catch (e: Exception) {
        notifyDatabaseError(e)
        null
    }

    override suspend fun getInSessionSensorRecord(
        txId: String,
        startTime: Long
    ) =
        try {
            // Conversion to a sensor reading happens inside the try, as in getFirstRecord.
            txCommRecordDao.getInSessionSensorReading(
                txId = txId,
                startTime = startTime
            )?.asSensorReading()
        } catch (e: Exception) {
            notifyDatabaseError(e)
            null
        }

    override suspend fun getLastInSessionReading(
        txId: String
    ) = try {
        txCommRecordDao.getLastInSessionReading(txId = txId)?.asSensorReading()
    } catch (e: Exception) {
        notifyDatabaseError(e)
        null
    }

    /**
     * Returns the raw entity rather than a model, with null for both no row and failure.
     */
    override suspend fun getLatestPairingStartTime(): PairingStartTimeEntity? {
        return try {
            txCommRecordDao.getLatestPairingStartTime()
        } catch (e: Exception) {
            notifyDatabaseError(e)
            null
        }
    }

    /**
     * This overload filters by start time as well, while the next one omits it. Both convert
     * outside the try.
     */
    override suspend fun getLatestRecord(
        txId: String,
        txCommState: TxCommState,
        startTime: Long
    ) = try {
        txCommRecordDao.readLatestRecord(
            txId = txId,
            txCommState = txCommState,
            startTime = startTime
        )
    } catch (e: Exception) {
        notifyDatabaseError(e)
        null
    }?.asTxCommRecord()

    override suspend fun getLatestRecord(
        txId: String,
        txCommState: TxCommState
    ) = try {
        txCommRecordDao.readLatestRecord(
            txId = txId,
            txCommState = txCommState
        )
    } catch (e: Exception) {
        notifyDatabaseError(e)
        null
    }?.asTxCommRecord()

    override suspend fun getLatestSensorReading(txId: String?) =
        try {
            // A null txId selects the query that ignores the transmitter id and returns the newest
            // reading of any transmitter.
            if (txId == null) {
                txCommRecordDao.readLatestSensorReadingWithoutTxId()
            } else {
                txCommRecordDao.readLatestSensorReading(
                    txId = txId
                )
            }
        } catch (e: Exception) {
            notifyDatabaseError(e)
            null
        }?.asSensorReading()

    override suspend fun getLatestTxCommRecord() = try {
        txCommRecordDao.readLatestRecord()
    } catch (e: Exception) {
        notifyDatabaseError(e)
        null
    }?.asTxCommRecord()

    override suspend fun getLatestTxCommRecord(txId: String) = try {
        txCommRecordDao.readLatestRecord(
            txId = txId
        )
    } catch (e: Exception) {
        notifyDatabaseError(e)
        null
    }?.asTxCommRecord()

    /**
     * catch only intercepts failures raised upstream by the DAO flow. After it handles one, the
     * flow completes instead of rethrowing. A Throwable that is not an Exception is absorbed
     * without notification. Exceptions thrown by the map step below it are not caught.
     */
    override fun getLatestTxCommRecordFlow(): Flow<TxCommRecord?> =
        txCommRecordDao.readLatestRecordAsFlow()
            .catch { throwable ->
                if (throwable is Exception) notifyDatabaseError(throwable)
            }
            .map { record ->
                record?.asTxCommRecord()
            }

    /**
     * The entity is converted with asCalculatedTime, so the caller receives the stored epoch time
     * and certainty flag rather than the entity.
     */
    override suspend fun getPairingStartTime(txId: String): CalculatedTime? {
        return try {
            txCommRecordDao.getPairingStartTime(
                txId = txId
            )
        } catch (e: Exception) {
            notifyDatabaseError(e)
            null
        }?.asCalculatedTime()
    }

    /**
     * orEmpty covers a null list from the DAO, and the catch supplies an empty list, so this never
     * returns null. For example, a failed query yields an empty list.
     */
    override suspend fun getRecordsWithTxId(id: String) = try {
        txCommRecordDao.readCommRecordsWithTxId(
            txid = id
        )
    } catch (e: Exception) {
        notifyDatabaseError(e)
        mutableListOf()
    }.orEmpty().map { record ->
        record.asTxCommRecord()
    }

    override suspend fun getSensorReadings(startTime: Long, endTime: Long) = try {
        txCommRecordDao.readRecordsBetweenTimes(
            startTime = startTime,
            endTime = endTime
        )
    } catch (e: Exception) {
        notifyDatabaseError(e)
        mutableListOf()
    }.orEmpty().map { sensorReadingEntity ->
        sensorReadingEntity.asSensorReading()
    }

    /**
     * Same fallback pattern as the time-range overload, but filtered only by transmitter id.
     */
    override suspend fun getSensorReadings(txId: String): List<G6SensorReading> =
        try {
            txCommRecordDao.readRecordsWithTxId(txId)
        } catch (e: Exception) {
            notifyDatabaseError(e)
            mutableListOf()
        }.orEmpty().map { sensorReadingEntity ->
            sensorReadingEntity.asSensorReading()
        }

    override suspend fun getSensorReadings(txId: String, startTime: Long, endTime: Long) = try {
        txCommRecordDao.readRecordsWithTxIdBetweenTimes(
            id = txId,
            startTime = startTime,
            endTime = endTime
        )
    } catch (e: Exception) {
        notifyDatabaseError(e)
        mutableListOf()
    }.orEmpty().map { sensorReadingEntity ->
        sensorReadingEntity.asSensorReading()
    }

    /**
     * runBlocking blocks the calling thread until the suspending load finishes.
     */
    override fun loadTxControllerMetadata() = runBlocking {
        loadTxControllerMetadataBlock()
    }

    override suspend fun persistCommandState(commandState: CommandState): Boolean {
        val commandStateEntity = commandState.asCommandStateEntity()
        return try {
            // A returned row id of -1 is treated as a failed write, as is any exception.
            txCommRecordDao.persistCommandState(commandStateEntity) != -1L
        } catch (e: Exception) {
            notifyDatabaseError(e)
            false
        }
    }

    override suspend fun persistPairingStartTime(pairingTime: CalculatedTime, txId: String): Boolean {
        // Clearing first keeps at most one pairing start row. A failed clear is reported but does
        // not stop the insert, so the insert is still attempted and decides the Boolean result.
        try {
            txCommRecordDao.clearPairingStartTimeTable()
        } catch (e: Exception) {
            notifyDatabaseError(e)
        }
        return try {
            txCommRecordDao.persistPairingStartTime(
                PairingStartTimeEntity(
                    pairingTime.epochTime,
                    pairingTime.isCertain,
                    txId
                )
            ) != -1L
        } catch (e: Exception) {
            notifyDatabaseError(e)
            false
        }
    }

    override suspend fun persistTxCommRecord(txCommRecord: TxCommRecord): TxCommRecord? {
        val txCommRecordEntity = txCommRecord.asEntity()
        // Only Nominal records carry sensor readings, and each reading is stamped with the
        // record's txId. Every other record type passes null readings to the DAO.
        val listOfSensorReadingEntity = (txCommRecord as? TxCommRecord.Nominal)?.sensorReadings?.map {
            it.asSensorReadingEntity(txId = txCommRecord.txId)
        }
        return try {
            txCommRecordDao.persistTxCommRecord(
                txRecord = txCommRecordEntity,
                sensorReadings = listOfSensorReadingEntity,
            )
            // The result is the newest record as the DAO orders it, read back after the insert,
            // not the argument itself.
            txCommRecordDao.readLatestRecord()?.asTxCommRecord()
        } catch (e: Exception) {
            notifyDatabaseError(e)
            null
        }
    }

    /**
     * Unlike the list getters above, failure yields null here rather than an empty list, so
     * callers can tell a failed read from no matching records.
     */
    override suspend fun readDiagnosticMetadataRecords(txID: String): List<TxCommRecord>? =
        try {
            txCommRecordDao.readDiagnosticMetadataRecords(txID)
        } catch (e: Exception) {
            notifyDatabaseError(e)
            null
        }?.map { diagnosticMetadataRecordEntity ->
            diagnosticMetadataRecordEntity!!.asTxCommRecord()
        }

    /**
     * runBlocking makes the save synchronous for the caller, blocking until the suspending helper
     * returns.
     */
    override fun saveTxControllerMetadata(g6TxControllerCache: G6TxControllerCache) = runBlocking {
        saveTxControllerMetadataBlock(txControllerCache = g6TxControllerCache)
    }
}
