package com.fendaria.coresdk.g7txkit.txstatemanager.extensions

import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxAlgorithmState
import com.fendaria.cgmfoundation.unitofmeasure.Mgdl
import com.fendaria.coresdk.g7txkit.txstatemanager.models.InternalTxAlgorithmState
import com.fendaria.coresdk.transmitterG7.G7AlgorithmState

// Missing from the first commit: written from their callers. The raw status bytes of a state, as stored and sent.
internal fun G7AlgorithmState.primaryStatusValue(): Int = primary.value

internal fun G7AlgorithmState.secondaryStatusValue(): Int = when (this) {
    is G7AlgorithmState.InSession -> secondary.value
    is G7AlgorithmState.InSessionInvalid -> secondary.value
    is G7AlgorithmState.ManuallyStopped -> secondary.value
    is G7AlgorithmState.SessionFailed -> secondary.value
    else -> 0
}

// The public state of a reading; the EGV only decides what a nominal reading shows, which the public state drops.
internal fun G7AlgorithmState.toTxAlgorithmState(): TxAlgorithmState =
    when (val state = InternalTxAlgorithmState.createInternalTxAlgorithmState(this, Mgdl(0u), Mgdl(0u))) {
        is InternalTxAlgorithmState.InSession -> state.inSession.asPublic
        is InternalTxAlgorithmState.OutOfSession -> state.outOfSession
    }
