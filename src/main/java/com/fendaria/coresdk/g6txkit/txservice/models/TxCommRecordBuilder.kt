/*
 * Gathers what one transmitter communication session reports through its setters, then turns it
 * into a single TxCommRecord when build is given the end time. setTxId and
 * setCommunicationStartTime must both be called before build, because build throws
 * IllegalStateException if either is missing; isCommunicationStartTimeValid lets a caller check
 * this first. Every other setter is optional, and a later call replaces the earlier value.
 * addCommError is the exception: it accumulates errors. build picks the record kind from the
 * collected state, and only for a nominal session does it attach the queued command's outcome from
 * commandResult.
 */
package com.fendaria.coresdk.g6txkit.txservice.models

import com.fendaria.cgmfoundation.timeprovider.CalculatedTime
import com.fendaria.coresdk.transmitter.G6CommunicationError
import com.fendaria.coresdk.transmitter.G6StartSensorStatus
import com.fendaria.coresdk.transmitter.G6StopSensorStatus
import com.fendaria.coresdk.transmitter.command.G6Diagnostic
import com.fendaria.coresdk.transmitter.command.G6TransmitterStatusCode

/**
 * Collects what happens during one communication session with the transmitter and builds its [TxCommRecord]
 * when the session ends.
 */
@ExperimentalUnsignedTypes
class TxCommRecordBuilder {
    private var txId: String? = null
    private var communicationStartTime: CalculatedTime? = null
    private var txTimeOffsetInfo: TxTimeOffsetInfo? = null
    /**
     * Set from a new list built by toMutableList, so later changes to the caller's list do not
     * reach the record.
     */
    private var diagnosticData: MutableList<G6Diagnostic>? = null
    /**
     * The only state that accumulates; every other field holds just the last value it was given.
     */
    private val commErrors = mutableListOf<G6CommunicationError>()
    private var isBatteryLow = false
    private var txStatusError: G6TransmitterStatusCode? = null
    /**
     * The command queued for this session; commandResult pairs it with whichever start or stop
     * responses arrived.
     */
    private var queuedCommands: CommandState? = null
    private var startCommandResponse: G6StartSensorStatus? = null
    private var stopCommandResponse: G6StopSensorStatus? = null

    /**
     * True once both values that build requires are present; build throws IllegalStateException
     * otherwise.
     */
    val isCommunicationStartTimeValid: Boolean
        get() = txId != null && communicationStartTime != null

    fun setTxId(txId: String) {
        this.txId = txId
    }

    fun setCommunicationStartTime(time: CalculatedTime) {
        communicationStartTime = time
    }

    internal fun setTxTimeOffsetInfo(info: TxTimeOffsetInfo) {
        txTimeOffsetInfo = info
    }

    fun setDiagnosticData(data: List<G6Diagnostic>) {
        diagnosticData = data.toMutableList()
    }

    fun addCommError(error: G6CommunicationError) {
        commErrors.add(error)
    }

    fun setLowBatteryInfo(isLow: Boolean) {
        isBatteryLow = isLow
    }

    fun setG6TransmitterErrorCode(code: G6TransmitterStatusCode) {
        txStatusError = code
    }

    fun setQueuedCommands(commandState: CommandState?) {
        queuedCommands = commandState
    }

    fun setStartCommandResponse(status: G6StartSensorStatus) {
        startCommandResponse = status
    }

    fun setStopCommandResponse(status: G6StopSensorStatus) {
        stopCommandResponse = status
    }

    // The queued command with the responses the transmitter gave to it; null when none was answered.
    private fun commandResult(): CommandResult? {
        // Without a queued command there is no result, even if responses arrived.
        val command = queuedCommands ?: return null
        // A command that got no start or stop response at all gives no result.
        if (startCommandResponse == null && stopCommandResponse == null) return null
        // Success needs a response for every half of the command: Start needs a start response,
        // Stop a stop response, StartStop and StopStart need both, and Calibrate is never a
        // success here. Example: StartStop with only a stop response returns a result with success
        // false that still carries the stop response.
        val success = when (command) {
            is CommandState.Start -> startCommandResponse != null
            is CommandState.Stop -> stopCommandResponse != null
            is CommandState.StartStop, is CommandState.StopStart ->
                startCommandResponse != null && stopCommandResponse != null
            is CommandState.Calibrate -> false
        }
        // Both responses are passed as they stand, null when absent, and the last argument is
        // always null.
        return CommandResult(success, command, stopCommandResponse, startCommandResponse, null)
    }

    /**
     * A transmitter status error makes a [TxCommRecord.TxFailure], communication errors or a session that never read
     * the transmitter time a [TxCommRecord.CommFailure]; otherwise the session was [TxCommRecord.Nominal].
     */
    fun build(communicationEndTime: CalculatedTime): TxCommRecord {
        // Throws IllegalStateException if setTxId was never called.
        val id = checkNotNull(txId)
        val start = checkNotNull(communicationStartTime)
        val offsetInfo = txTimeOffsetInfo
        // Order matters: a status error is checked first, so a session with a status error and
        // communication errors is a TxFailure.
        return when {
            txStatusError != null ->
                TxCommRecord.TxFailure(id, start, communicationEndTime, offsetInfo, diagnosticData, txStatusError)
            // A null offset means the transmitter time was never read, so an error-free session is
            // still a CommFailure; toList hands the record a new list, so later addCommError calls
            // do not change it.
            commErrors.isNotEmpty() || offsetInfo == null ->
                TxCommRecord.CommFailure(id, start, communicationEndTime, offsetInfo, commErrors.toList(), diagnosticData)
            else -> TxCommRecord.Nominal(
                id, start, communicationEndTime, offsetInfo, mutableListOf(), null, diagnosticData,
                commandResult(), null, isBatteryLow
            )
        }
    }
}
