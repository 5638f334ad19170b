package com.fendaria.cgmfoundation.systemstate.txsessionstate

import com.fendaria.cgmfoundation.timeprovider.CalculatedTime

// Missing from the first commit: written from its callers (members they use only).
// What every paired state holds (transmitter, commands, errors), read through the state hierarchy.

private val TxInSessionState.pairedModel: TxPairedModel
    get() = when (this) {
        is TxInSessionState.Warmup -> model
        is TxInSessionState.Invalid -> model
        is TxInSessionState.Nominal -> model
    }

private val TxSessionState.pairedModel: TxPairedModel
    get() = when (this) {
        is TxSessionState.InSession -> inSessionState.pairedModel
        is TxSessionState.SignalLoss -> model
        is TxSessionState.OutOfSession -> model
    }

val TxState.txSessionState: TxSessionState?
    get() = getTxSessionState()

/** Time of the latest state: the latest reading's time, or when it went out of session. */
val TxSessionState.timestamp: CalculatedTime
    get() = when (this) {
        is TxSessionState.InSession -> inSessionState.getSensorReading().sensorReadingTimestamp
        is TxSessionState.SignalLoss -> model.sensorReading.sensorReadingTimestamp
        is TxSessionState.OutOfSession -> model.timestamp
    }

val TxState.timestamp: CalculatedTime
    get() = when (this) {
        is TxState.Paired -> txSessionState.timestamp
        is TxState.Pairing -> txPairingModel.pairingStartTime
        is TxState.NotPaired -> txNotPairedModel.timestamp
    }

val TxSessionState.transmitterInfo: TransmitterInfo
    get() = pairedModel.transmitterInfo

val TxInSessionState.transmitterInfo: TransmitterInfo
    get() = pairedModel.transmitterInfo

fun TxSessionState.getCommandResults(): List<UserCommandResult>? = pairedModel.commandResults

val TxSessionState.errors: List<TxError>?
    get() = pairedModel.errors

val TxInSessionState.pendingUserCommands: List<PendingUserCommand>?
    get() = pairedModel.pendingUserCommands

val TxInSessionState.expirationInfo: IExpirationInfo?
    get() = when (this) {
        is TxInSessionState.Warmup -> model.expirationInfo
        is TxInSessionState.Invalid -> model.expirationInfo
        is TxInSessionState.Nominal -> model.expirationInfo
    }

val TxInSessionState.areCalibrationsPermitted: Boolean
    get() = when (this) {
        is TxInSessionState.Warmup -> model.areCalibrationsPermitted
        is TxInSessionState.Invalid -> model.areCalibrationsPermitted
        is TxInSessionState.Nominal -> model.areCalibrationsPermitted
    }

val TxInSessionState.Nominal.sensorReading: NominalSensorReading
    get() = model.sensorReading

/** The reading of a nominal session; null in every other state. */
val TxState.nominalSensorReading: NominalSensorReading?
    get() = ((txSessionState as? TxSessionState.InSession)?.inSessionState as? TxInSessionState.Nominal)?.sensorReading
