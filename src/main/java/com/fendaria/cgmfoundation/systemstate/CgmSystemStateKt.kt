/*
 * Extension helpers that pull the transmitter state out of a CGM system state, giving null or
 * false unless the system is Operational, and derive its sensor reading and nominal check from it.
 */
package com.fendaria.cgmfoundation.systemstate

import com.fendaria.cgmfoundation.systemstate.txsessionstate.BaseSensorReading
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxSessionState
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxState
import com.fendaria.cgmfoundation.systemstate.txsessionstate.getSensorReading
import com.fendaria.cgmfoundation.systemstate.txsessionstate.getTxSessionState
import com.fendaria.cgmfoundation.systemstate.txsessionstate.isNominal

val CgmSystemState.txState: TxState?
    get() = when (this) {
        is CgmSystemState.Operational -> operationalState.txState
        else -> null
    }

/**
 * Null when there is no transmitter state.
 */
val CgmSystemState.sensorReading: BaseSensorReading?
    get() = txState?.getSensorReading()

fun CgmSystemState.isInNominal(thenRun: (TxState.Paired) -> Unit = {}): Boolean {
    if (this is CgmSystemState.Operational) {
        val txState = operationalState.txState
        txState.getTxSessionState()?.run {
            if (txState.isNominal()) {
                // Inside run, this is the session state, so the callback gets a Paired wrapping
                // it, and only on the nominal path.
                thenRun(TxState.Paired(this))
                return true
            }
        }
    }
    return false
}
