/*
 * Defines what the G7 transmitter service offers its callers: a flow of the latest stored session
 * record and a flow of disconnect results, the current pairing and its start time, reads of stored
 * records and sensor readings, queuing of calibrate and stop commands for the next connection, and
 * clean-up of pairing and old records.
 */
package com.fendaria.coresdk.g7txkit.txservice

import com.fendaria.cgmfoundation.systemstate.DBError
import com.fendaria.cgmfoundation.systemstate.Result
import com.fendaria.cgmfoundation.systemstate.txsessionstate.ManualStopReason
import com.fendaria.cgmfoundation.timeprovider.CalculatedTime
import com.fendaria.coresdk.cgmkit.txstatemanager.InitiatePairingError
import com.fendaria.coresdk.g7txkit.txservice.models.TxCommState
import com.fendaria.coresdk.g7txkit.txservice.models.TxEventLogInfo
import com.fendaria.coresdk.g7txkit.txservice.models.TxInfo
import com.fendaria.coresdk.g7txkit.txservice.models.TxPairingStartRecord
import com.fendaria.coresdk.g7txkit.txservice.models.TxServiceRecord
import com.fendaria.coresdk.g7txkit.txstatemanager.G7TxPairingServicesContainer
import com.fendaria.coresdk.g7txkit.txstatemanager.models.G7SensorReading
import com.fendaria.coresdk.transmitterG7.G7StaticInfo
import com.fendaria.coresdk.transmitterG7.G7UserCmdRequest
import kotlinx.coroutines.flow.Flow

/**
 * The G7 transmitter service as the state manager, the core and the event logger use it: pairing, queued user
 * commands and the stored transmitter records and sensor readings.
 */
interface ITxService {
    /**
     * Emits only stored records and skips the empty starting state.
     */
    val latestTxServiceRecordFlow: Flow<TxServiceRecord>

    /**
     * Taken from the controller cache on each read; null when nothing is cached.
     */
    val transmitterId: String?

    val transmitterStaticInfo: G7StaticInfo?

    val disconnectResult: Flow<TxEventLogInfo>

    /**
     * Null unless both a pairing code and a stored start time exist.
     */
    suspend fun fetchPairingStart(): TxPairingStartRecord?

    suspend fun fetchRecentlyFoundSensors(pairingCode: String, since: Long): Set<String>

    /**
     * Null when the cached transmitter is not txId.
     */
    suspend fun fetchTxInfo(txId: String): TxInfo?

    suspend fun getLatestRecord(since: Long = 0, txCommState: TxCommState? = null): TxServiceRecord?

    suspend fun getLatestNominalRecord(since: Long): TxServiceRecord?

    suspend fun getLatestSensorReading(txId: String): G7SensorReading?

    suspend fun getSensorReadings(txId: String): List<G7SensorReading>

    suspend fun getSensorReadings(startTime: Long, endTime: Long): List<G7SensorReading>

    suspend fun getSensorReadings(txId: String, startTime: Long, endTime: Long): List<G7SensorReading>

    /**
     * A one-element list for the pairing; its entry is null when the session has no matching
     * reading.
     */
    suspend fun getLastInSessionSensorReadings(txId: String, pairingStart: TxPairingStartRecord): List<G7SensorReading?>

    /**
     * The stored start alone, without the pairing code check that fetchPairingStart makes.
     */
    suspend fun getPairingStartTime(): CalculatedTime?

    fun getPairingCode(): String?

    fun getPendingCommands(): List<G7UserCmdRequest>?

    fun initiatePairing(pairingCode: String, txId: String?): Result<G7TxPairingServicesContainer, InitiatePairingError>

    /**
     * The command is only queued here; the controller sends it at a later connection.
     */
    fun queueCalibrateSensor(meterValue: UInt)

    fun queueStopSensor(stopReason: ManualStopReason)

    /**
     * Clears the manager's pairing and the stored start time.
     */
    suspend fun removePairing()

    /**
     * Deletes the stored start but keeps the pairing in the manager.
     */
    suspend fun deletePairingStart()

    /**
     * Returns the delete error, or null on success.
     */
    suspend fun purgeTxRecords(): DBError?

    suspend fun stopCommunication()
}
