/*
 * Models the transmitter's algorithm state as a closed hierarchy, so a when over it can be
 * exhaustive; only InSession and Stopped carry data.
 */
package com.fendaria.cgmfoundation.systemstate.txsessionstate

import com.google.gson.annotations.SerializedName

/** The transmitter's algorithm state: in a session (with its sub-state) or out of session. */
sealed class TxAlgorithmState {
    /**
     * The sub-state is read from and written to the JSON key "inSession".
     */
    data class InSession(@SerializedName("inSession") val inSession: InSessionEnum) : TxAlgorithmState()

    enum class InSessionEnum { Warmup, Nominal, Invalid }

    sealed class OutOfSession : TxAlgorithmState() {
        data class Stopped(val reason: ManualStopReason) : OutOfSession()
        object SensorExpired : OutOfSession()
        object SensorFailed : OutOfSession()
        object FailedDueToRestart : OutOfSession()
        object TransmitterExpired : OutOfSession()
        object TransmitterFailed : OutOfSession()
    }
}

/**
 * True for every InSession sub-state, including Warmup and Invalid; any OutOfSession case gives
 * false.
 */
val TxAlgorithmState.isInSession
    get() = this is TxAlgorithmState.InSession
