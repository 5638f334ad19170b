/*
 * Builds a TxServiceRoomRepository over two hand-written DAO objects and checks that one record
 * survives a store and a latest-record read unchanged. The record DAO keeps entities in the
 * records list, numbers them by list size, and answers only the since-only latest-record query.
 * That query returns the newest stored entity whose communication start time is at or after the
 * bound, with no sensor readings. Every other DAO member throws, so the test also fixes which DAO
 * calls the store-and-read path may make: a repository that starts using any other one fails here
 * instead of passing.
 */
package com.fendaria.coresdk.g7txkit.persistence.repositories

import com.fendaria.cgmfoundation.timeprovider.CalculatedTime
import com.fendaria.coresdk.g7txkit.persistence.daos.TxControllerCacheDao
import com.fendaria.coresdk.g7txkit.persistence.daos.TxServiceRecordDao
import com.fendaria.coresdk.g7txkit.persistence.entities.PairingStartTimeEntity
import com.fendaria.coresdk.g7txkit.persistence.entities.SensorReadingEntity
import com.fendaria.coresdk.g7txkit.persistence.entities.TxClientCommandEntity
import com.fendaria.coresdk.g7txkit.persistence.entities.TxControllerCacheEntity
import com.fendaria.coresdk.g7txkit.persistence.entities.TxServiceRecordEntity
import com.fendaria.coresdk.g7txkit.persistence.entities.TxServiceRecordWithSensorReading
import com.fendaria.coresdk.g7txkit.txservice.models.TxCommState
import com.fendaria.coresdk.g7txkit.txservice.models.TxServiceRecord
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/** A service record stored through the repository reads back as it was written. */
@OptIn(ExperimentalUnsignedTypes::class)
class TxServiceRoomRepositoryTest {
    // The record table in memory; only the calls that store and read a record are answered
    private val records = mutableListOf<TxServiceRecordEntity>()

    private val recordDao = object : TxServiceRecordDao() {
        // Sets the entity's recordId to its position counted from 1, so the first stored record
        // gets id 1. The same object stays in the list, so a later read returns it carrying that
        // id.
        override suspend fun writeRecord(record: TxServiceRecordEntity): Long {
            records.add(record)
            return records.size.toLong().also { record.recordId = it }
        }
        // Readings are accepted and dropped, so a repository that writes them alongside the record
        // does not fail.
        override suspend fun writeSensorReadings(readings: List<SensorReadingEntity>) = Unit
        // Picks the last-added matching entity, not the one with the latest start time; with a
        // bound of 0, any record whose start time is not negative matches.
        override suspend fun readLatestRecord(since: Long): TxServiceRecordWithSensorReading? =
            records.lastOrNull { it.communicationStartTime >= since }?.let { TxServiceRecordWithSensorReading(it, emptyList()) }

        override suspend fun persistPairingStartTime(pairingStartTimeEntity: PairingStartTimeEntity): Long = error("unused")
        override suspend fun getPairingStartTime(): PairingStartTimeEntity? = error("unused")
        override suspend fun clearPairingStartTimeTable() = error("unused")
        override suspend fun deleteTxServiceRecords(time: Long) = error("unused")
        override suspend fun deleteSensorReadings(time: Long) = error("unused")
        override suspend fun readRecordsWithTxId(txId: String): List<TxServiceRecordWithSensorReading> = error("unused")
        override suspend fun readLatestRecord(since: Long, txCommState: String): TxServiceRecordWithSensorReading? = error("unused")
        override suspend fun readRecordsSince(since: Long): List<TxServiceRecordWithSensorReading> = error("unused")
        override suspend fun readLatestSensorReading(txId: String): SensorReadingEntity? = error("unused")
        override suspend fun readLastReadingInState(txId: String, startTime: Long, state: Int): SensorReadingEntity? = error("unused")
        override suspend fun readSensorReadings(txId: String): List<SensorReadingEntity> = error("unused")
        override suspend fun readSensorReadings(startTime: Long, endTime: Long): List<SensorReadingEntity> = error("unused")
        override suspend fun readSensorReadings(txId: String, startTime: Long, endTime: Long): List<SensorReadingEntity> = error("unused")
    }

    /**
     * Both cache calls throw, so the test passes only while storing and reading a service record
     * leave the controller cache alone.
     */
    private val cacheDao = object : TxControllerCacheDao() {
        override suspend fun writeCache(record: TxControllerCacheEntity, commandQueue: List<TxClientCommandEntity>) = error("unused")
        override suspend fun readCache() = error("unused")
    }

    @Test
    fun aStoredRecordKeepsTheTransmitterSoftwareVersion() = runBlocking {
        val repository = TxServiceRoomRepository(cacheDao, recordDao)
        val record = TxServiceRecord(
            "1234", "TX1", CalculatedTime(1_000L, true), CalculatedTime(2_000L, true), TxCommState.Nominal,
            null, emptyList(), null, null, null, null, null, null, null, null, -60, "2.4.1", setOf("TX1")
        )

        repository.persistTxServiceRecord(record)

        // The txCommState overload of readLatestRecord throws, so this passes only if a null state
        // leads the repository to the since-only query. The record is compared as a whole, so
        // every constructor value has to come back.
        assertEquals(record, repository.getLatestRecord(0, null))
    }
}
