package com.fendaria.cgmfoundation.systemstate.txsessionstate

// Missing from the first commit: written from its callers (members they use only).
fun TxState.getTxSessionState(): TxSessionState? = (this as? TxState.Paired)?.txSessionState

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

fun TxState.getSensorReading(): BaseSensorReading? = when (val session = getTxSessionState()) {
    is TxSessionState.InSession -> session.inSessionState.getSensorReading()
    is TxSessionState.SignalLoss -> session.model.sensorReading
    is TxSessionState.OutOfSession -> session.model.sensorReading
    null -> null
}

fun TxState.isNominal(): Boolean =
    (getTxSessionState() as? TxSessionState.InSession)?.inSessionState is TxInSessionState.Nominal
