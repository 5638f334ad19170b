/*
 * Declares the interface the rest of the SDK uses to reach a transmitter service. Callers follow
 * communication state and the latest communication record as flows, and read current values such
 * as the command state, static info and pending commands. They query stored communication records
 * and sensor readings by transmitter id and time range, and queue start, stop and calibrate
 * commands. Most queries are suspend functions with nullable results, so callers run them in a
 * coroutine and must handle null.
 */
package com.fendaria.coresdk.g6txkit.txservice

import com.fendaria.cgmfoundation.systemstate.DBError
import com.fendaria.cgmfoundation.systemstate.Result
import com.fendaria.cgmfoundation.timeprovider.CalculatedTime
import com.fendaria.coresdk.cgmkit.txstatemanager.InitiatePairingError
import com.fendaria.coresdk.g6txkit.txservice.models.CommandState
import com.fendaria.coresdk.g6txkit.txservice.models.G6SensorReading
import com.fendaria.coresdk.g6txkit.txservice.models.TxCommRecord
import com.fendaria.coresdk.g6txkit.txservice.models.TxPairingStartRecord
import com.fendaria.coresdk.g6txkit.txservice.models.TxStateInfo
import com.fendaria.coresdk.g6txkit.txstatemanager.models.G6CalibrationStrategy
import com.fendaria.coresdk.transmitter.G6StaticInfo
import com.fendaria.coresdk.transmitter.G6TxController
import com.fendaria.coresdk.transmitter.command.EventType
import com.fendaria.coresdk.transmitter.command.G6Diagnostic
import com.fendaria.coresdk.transmitter.command.SensorCode
import com.fendaria.coresdk.transmitter.command.UserCommand

import kotlin.Pair

import kotlinx.coroutines.flow.Flow

/**
 * The ITxService is an interface that hides the implementation details of the
 * different transmitter drivers, as well as their respective state machines.
 */
interface ITxService {
    /**
     * Exposed as a Flow rather than a plain Boolean, so collectors receive each new communication
     * state over time.
     */
    val communicationStateFlow: Flow<Boolean>

    /**
     * The element type is nullable, so collectors must accept a null emission as well as a record.
     */
    val latestTxCommRecordFlow: Flow<TxCommRecord?>

    val commandState: CommandState?

    val transmitterStaticInfo: G6StaticInfo?

    val txController: G6TxController?

    val transmitterId: String?

    val pendingCommands: List<UserCommand>?

    val calibrationStrategy: G6CalibrationStrategy

    suspend fun fetchTxStateInfo(): TxStateInfo?

    suspend fun fetchPairingStart(): TxPairingStartRecord?

    fun initiatePairing(txId: String): Result<CalculatedTime, InitiatePairingError>

    suspend fun removePairing()

    suspend fun deletePairingStart()

    /**
     * Unlike the record queries this call does not suspend, and its nullable result holds two
     * diagnostic values for the given transmitter id.
     */
    fun getTxPrivateData(txId: String): Pair<G6Diagnostic, G6Diagnostic>?

    suspend fun getTxCommRecords(txId: String): List<TxCommRecord>?

    suspend fun getLastAuthFailureRecordAfterPairing(
        txId: String,
        pairingStartTime: Long
    ): TxCommRecord?

    suspend fun getFirstFailedRecord(txId: String): TxCommRecord?

    suspend fun getLastNominalRecordAfterPairing(
        txId: String,
        pairingStartTime: Long
    ): TxCommRecord?

    suspend fun getNominalRecordAfterFailed(txId: String, failedTime: Long): TxCommRecord?

    suspend fun getLastNominalRecord(txId: String): TxCommRecord?

    suspend fun getLatestRecord(txId: String): TxCommRecord?

    suspend fun getSensorReadings(txId: String): List<G6SensorReading>?

    suspend fun getSensorReadings(
        txId: String,
        startTime: Long,
        endTime: Long
    ): List<G6SensorReading>?

    suspend fun getLatestSensorReading(txId: String?): G6SensorReading?

    suspend fun getLastInSessionReading(txId: String): G6SensorReading?

    suspend fun getInSessionSensorReading(txId: String, startTime: Long): G6SensorReading?

    suspend fun getSensorReadings(
        startTime: Long,
        endTime: Long
    ): List<G6SensorReading>?

    suspend fun purgeTxRecords(): DBError?

    suspend fun stopCommunication()

    /**
     * Only start suspends among the queue calls, and its mode may be null.
     */
    suspend fun queueStartSensor(
        sensorCode: SensorCode,
        mode: UserCommand.CommandType?
    )

    fun queueStopSensor()

    /**
     * Start, stop and calibrate each pair a queue call with a separate set-state call that returns
     * a Boolean.
     */
    fun setStartCommandState(sensorCode: SensorCode): Boolean

    fun setStopCommandState(): Boolean

    /**
     * The UInt type means a negative meter value cannot be passed here.
     */
    fun queueCalibrate(meterValue: UInt)

    fun setCalibrateCommandState(): Boolean

    fun getClientSessionEvent(eventType: EventType)
}
