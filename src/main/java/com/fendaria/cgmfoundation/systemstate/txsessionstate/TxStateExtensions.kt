/*
 * Extension helpers that read a TxState by walking its hierarchy: only a Paired state carries a
 * session, so getTxSessionState gives null for Pairing and NotPaired, and the other helpers go
 * through it. From the session they pick the in-session variant (Warmup, Nominal, Invalid) to pull
 * its reading, map it to an algorithm state or test the phase. The list helpers scan pending user
 * commands for Stop or Calibrate requests.
 */
package com.fendaria.cgmfoundation.systemstate.txsessionstate

import com.fendaria.cgmfoundation.timeprovider.CalculatedTime
import com.fendaria.cgmfoundation.timeprovider.TimeInterval
import java.util.Date
import java.util.concurrent.TimeUnit

// Missing from the first commit: written from its callers (members they use only).
fun TxState.getTxSessionState(): TxSessionState? = (this as? TxState.Paired)?.txSessionState

/**
 * Each in-session variant maps to its own InSessionEnum entry, wrapped in
 * TxAlgorithmState.InSession.
 */
fun TxInSessionState.getAsAlgorithmState(): TxAlgorithmState = TxAlgorithmState.InSession(
    when (this) {
        is TxInSessionState.Warmup -> TxAlgorithmState.InSessionEnum.Warmup
        is TxInSessionState.Nominal -> TxAlgorithmState.InSessionEnum.Nominal
        is TxInSessionState.Invalid -> TxAlgorithmState.InSessionEnum.Invalid
    }
)

fun TxInSessionState.getSensorReading(): BaseSensorReading = when (this) {
    is TxInSessionState.Warmup -> model.sensorReading
    is TxInSessionState.Nominal -> model.sensorReading
    is TxInSessionState.Invalid -> model.sensorReading
}

/**
 * SignalLoss and OutOfSession still return their model's last reading, so a non-null result does
 * not mean the session is running.
 */
fun TxState.getSensorReading(): BaseSensorReading? = when (val session = getTxSessionState()) {
    is TxSessionState.InSession -> session.inSessionState.getSensorReading()
    is TxSessionState.SignalLoss -> session.model.sensorReading
    is TxSessionState.OutOfSession -> session.model.sensorReading
    // Pairing and NotPaired states have no session and land here.
    null -> null
}

/**
 * Gives false, not null, when unpaired or when the session is Warmup, Invalid, SignalLoss or
 * OutOfSession.
 */
fun TxState.isNominal(): Boolean =
    (getTxSessionState() as? TxSessionState.InSession)?.inSessionState is TxInSessionState.Nominal

/** The transmitter's id while paired or pairing; null when not paired. */
fun TxState.getTxId(): String? = when (this) {
    is TxState.Paired -> txSessionState.transmitterInfo.txId
    is TxState.Pairing -> txPairingModel.txId
    is TxState.NotPaired -> null
}

fun TxState.isInWarmUp(): Boolean =
    (getTxSessionState() as? TxSessionState.InSession)?.inSessionState is TxInSessionState.Warmup

/** Seconds of transmitter life left at [currentTime], from its activation (life: TimeInterval.oneHundredTenDays). */
fun CalculatedTime.transmitterLifeRemaining(currentTime: Date): Long =
    maxOf(0L, TimeUnit.MILLISECONDS.toSeconds(epochTime + TimeInterval.oneHundredTenDays - currentTime.time))

/**
 * If several Stop commands are queued, the first in list order is returned; an empty list gives
 * null.
 */
fun List<PendingUserCommand>.pendingStopCommand(): PendingUserCommand? = firstOrNull { it.type == UserCommandType.Stop }

fun List<PendingUserCommand>.isStopPending(): Boolean = pendingStopCommand() != null

/**
 * An empty list gives false.
 */
fun List<PendingUserCommand>.isCalibrationPending(): Boolean = any { it.type == UserCommandType.Calibrate }
