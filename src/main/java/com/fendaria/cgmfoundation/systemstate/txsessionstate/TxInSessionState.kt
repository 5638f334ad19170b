package com.fendaria.cgmfoundation.systemstate.txsessionstate

import com.google.gson.annotations.SerializedName

/**
 * System State describing a Transmitter with a Sensor in session.
 */
sealed class TxInSessionState {
    /**
     * The system is running a session, but the current state is that the system is in warmup.
     */
    data class Warmup(
            @SerializedName("model")
            val model: TxInSessionModel
    ) : TxInSessionState()

    /**
     * The system is running a session but the current state is that the system is invalid.
     */
    data class Invalid(
            @SerializedName("model")
            val model: TxInSessionModel
    ) : TxInSessionState()

    /**
     * The system is running a session and will basically be operating as intended.
     */
    data class Nominal(
            @SerializedName("model")
            val model: TxInSessionNominalModel
    ) : TxInSessionState()
}
