/*
 * Builds the current transmitter state from service records in one suspend call. invoke reads the
 * pairing start record and returns NotPaired from the transient storage when there is none. When
 * that record carries a transmitter id, pairedState tries to build a Paired state. Any missing
 * piece makes it return null, and invoke then falls back to Pairing or NotPaired depending on the
 * time left in the pairing window. A fresh transient storage is made on each call, and its
 * updateIfNeeded runs in the finally block on every exit path.
 */
package com.fendaria.coresdk.g7txkit.txstatemanager

import com.fendaria.cgmfoundation.dexfoundation.InjectedValues
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxAlgorithmState
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxError
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxSessionState
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxState
import com.fendaria.cgmfoundation.timeprovider.plus
import com.fendaria.coresdk.cgmkit.systemservice.CgmSystemCalc
import com.fendaria.coresdk.g7txkit.txservice.ITxService
import com.fendaria.coresdk.g7txkit.txservice.models.G7TxNotPairedModel
import com.fendaria.coresdk.g7txkit.txservice.models.G7TxPairingModel
import com.fendaria.coresdk.g7txkit.txservice.models.TxCommState
import com.fendaria.coresdk.g7txkit.txservice.models.TxPairingStartRecord
import com.fendaria.coresdk.g7txkit.txstatemanager.models.G7TxSessionState
import unnamed.toTxErrors

/**
 * Computes the current TxState by fetching data from the service.
 */
internal class CalculateTxStateLambda(
    private val txService: ITxService
) {
    suspend operator fun invoke(): TxState {
        // Local to this call, so nothing kept here carries over between invocations except what
        // updateIfNeeded persists.
        val transientStorage = G7TxStateTransientStorage()
        try {
            val pairingStart = txService.fetchPairingStart()
                ?: return TxState.NotPaired(transientStorage.getOrCreateNotPairedModel())

            // A pairing start exists from here on, so the not-paired model held by the storage is
            // dropped before any state is built.
            transientStorage.clearNotPairedModel()

            val systemCalc = InjectedValues.get(CgmSystemCalc::class)
            val timeRemaining = systemCalc.calculateTimeUntilPairingUnsuccessful(pairingStart.startTime)
            val pairingCode = pairingStart.pairingCode
            val startTimeEpoch = pairingStart.startTime.epochTime

            if (pairingStart.transmitterId != null) {
                // The null check on the line above is what keeps the !! from throwing.
                val pairedState = pairedState(pairingStart, pairingStart.transmitterId!!)
                // A null result means the paired data was incomplete, so evaluation falls through
                // to the pairing-window logic below.
                if (pairedState != null) {
                    return pairedState
                }
            }

            val recentSensors = txService.fetchRecentlyFoundSensors(pairingCode, startTimeEpoch)

            // Only a strictly positive remaining time counts as still pairing. With zero or a
            // negative value the pairing is treated as expired and the result is NotPaired.
            return if (timeRemaining > 0) {
                // The latest CommFailure record since the pairing start becomes the model's
                // errors. If there is no such record, errors is null.
                val error = txService.getLatestRecord(startTimeEpoch, TxCommState.CommFailure)
                val model = G7TxPairingModel(
                    pairingCode = pairingCode,
                    txId = pairingStart.transmitterId,
                    pairingStartTime = pairingStart.startTime,
                    foundTransmitterCount = recentSensors.size,
                    errors = error?.toTxErrors()
                )
                TxState.Pairing(model)
            } else {
                val expirationStartTime = pairingStart.startTime + systemCalc.pairingUnsuccessfulInterval
                val model = G7TxNotPairedModel(
                    previousTxId = pairingStart.transmitterId,
                    previousPairingCode = pairingStart.pairingCode,
                    previousFoundTransmitterCount = recentSensors.size,
                    errors = listOf(TxError.TransmitterNotFound),
                    timestamp = expirationStartTime
                )
                TxState.NotPaired(model)
            }
        } finally {
            // Runs on the early NotPaired return, on both results below and on a thrown exception
            // alike.
            transientStorage.updateIfNeeded()
        }
    }

    /**
     * Returns null whenever tx info, static info, a sensor reading, the latest record or the
     * needed time offset is missing, so the caller can fall back. Otherwise it maps the latest
     * record's comm state to a Paired state.
     */
    private suspend fun pairedState(
        pairingStart: TxPairingStartRecord,
        transmitterId: String
    ): TxState? {
        val txInfo = txService.fetchTxInfo(transmitterId) ?: return null
        val staticInfo = txInfo.staticInfo ?: return null
        val latestSensorReading = txService.getLatestSensorReading(transmitterId) ?: return null
        // This is the latest record since the pairing start, whatever its comm state, and it
        // selects the branch below.
        val latestTxRecord = txService.getLatestRecord(pairingStart.startTime.epochTime) ?: return null

        return when (latestTxRecord.txCommState) {
            TxCommState.Nominal -> {
                val txTimeOffsetInfo = latestTxRecord.txTimeOffsetInfo ?: return null
                // In the nominal case, the same record serves as both the latest record and the
                // latest record for this transmitter.
                val sessionState = G7TxStateManager.calculateTxSessionState(
                    txId = transmitterId,
                    pairingStart = pairingStart,
                    latestTxServiceRecord = latestTxRecord,
                    latestTxServiceRecordForTxId = latestTxRecord,
                    latestSensorReading = latestSensorReading,
                    latestTime = txTimeOffsetInfo,
                    targetSettings = staticInfo,
                    txService = txService
                )
                TxState.Paired(sessionState)
            }

            TxCommState.TxFailed -> {
                val txTimeOffsetInfo = latestTxRecord.txTimeOffsetInfo ?: return null
                // A failed transmitter yields an out-of-session state marked TransmitterFailed,
                // with no pending commands, command results or errors.
                val model = G7TxSessionState.OutOfSessionModel(
                    pairingCode = pairingStart.pairingCode,
                    txId = transmitterId,
                    sensorReading = latestSensorReading,
                    pendingUserCommands = null,
                    commandResults = null,
                    staticInfo = staticInfo,
                    txTimeOffsetInfo = txTimeOffsetInfo,
                    outOfSessionAlgorithmState = TxAlgorithmState.OutOfSession.TransmitterFailed,
                    errors = null
                )
                TxState.Paired(TxSessionState.OutOfSession(model))
            }

            TxCommState.CommFailure -> {
                // Fetch the last nominal record
                val lastNominalTxRecord =
                    txService.getLatestNominalRecord(0) ?: return null
                // A returned record that is not actually Nominal is rejected, so no paired state
                // is built from it.
                if (lastNominalTxRecord.txCommState != TxCommState.Nominal) return null
                val txTimeOffsetInfo = lastNominalTxRecord.txTimeOffsetInfo ?: return null
                // The current CommFailure record is passed as the latest record. The last nominal
                // record supplies the per-transmitter record and the time offset.
                val sessionState = G7TxStateManager.calculateTxSessionState(
                    txId = transmitterId,
                    pairingStart = pairingStart,
                    latestTxServiceRecord = latestTxRecord,
                    latestTxServiceRecordForTxId = lastNominalTxRecord,
                    latestSensorReading = latestSensorReading,
                    latestTime = txTimeOffsetInfo,
                    targetSettings = staticInfo,
                    txService = txService
                )
                TxState.Paired(sessionState)
            }
        }
    }
}
