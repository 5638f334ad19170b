/*
 * Store behind the G7 service: on top of the persistence delegate, it adds the pairing start, one
 * record per communication session and the sensor readings of those sessions. Boolean results
 * report whether a write succeeded, and deleteTxRecords returns an error or null.
 */
package com.fendaria.coresdk.g7txkit.txservice

import com.fendaria.cgmfoundation.systemstate.DBError
import com.fendaria.cgmfoundation.timeprovider.CalculatedTime
import com.fendaria.coresdk.g7txkit.txservice.models.TxCommState
import com.fendaria.coresdk.g7txkit.txservice.models.TxServiceRecord
import com.fendaria.coresdk.g7txkit.txstatemanager.models.G7SensorReading
import com.fendaria.coresdk.transmitterG7.persistence.G7PersistenceDelegate

/**
 * The G7 service's store (TxServiceRoomRepository): the controller cache, the pairing start, the records of each
 * communication session and their sensor readings.
 */
interface ITxServiceRepository : G7PersistenceDelegate {
    /**
     * False when the start time was not stored.
     */
    suspend fun persistPairingStartTime(startTime: CalculatedTime): Boolean

    suspend fun getPairingStartTime(): CalculatedTime?

    suspend fun deletePairingStart()

    /**
     * time is the cutoff; returns the error, or null on success.
     */
    suspend fun deleteTxRecords(time: Long): DBError?

    suspend fun getRecordsWithTxId(txId: String): List<TxServiceRecord>

    /**
     * Null when the transmitter has no stored reading.
     */
    suspend fun getLatestSensorReading(txId: String): G7SensorReading?

    suspend fun getLastInSessionReading(txId: String, startTime: Long): G7SensorReading?

    suspend fun getSensorReadings(txId: String): List<G7SensorReading>

    suspend fun getSensorReadings(startTime: Long, endTime: Long): List<G7SensorReading>

    suspend fun getSensorReadings(txId: String, startTime: Long, endTime: Long): List<G7SensorReading>

    /**
     * False when the record was not stored; TxService updates its latest record only on true.
     */
    suspend fun persistTxServiceRecord(record: TxServiceRecord): Boolean

    /**
     * A null txCommState matches every state.
     */
    suspend fun getLatestRecord(since: Long, txCommState: TxCommState?): TxServiceRecord?

    suspend fun getRecordsSince(since: Long): List<TxServiceRecord>
}
