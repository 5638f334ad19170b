/*
 * Represents a transmitter session state as one of several sealed cases (signal loss, in session,
 * out of session), each wrapping one model whose JSON key is fixed by Gson annotations.
 */
package com.fendaria.cgmfoundation.systemstate.txsessionstate

import com.google.gson.annotations.SerializedName

sealed class TxSessionState {

    data class SignalLoss(
        @SerializedName("model")
        val model: TxSignalLossModel
    ) : TxSessionState()

    data class InSession(
        @SerializedName("inSessionState")
        val inSessionState: TxInSessionState
    ) : TxSessionState()

    /**
     * Shares the serialized key "model" with SignalLoss, so that key alone does not tell these two
     * cases apart.
     */
    data class OutOfSession(
        @SerializedName("model")
        val model: TxOutOfSessionModel
    ) : TxSessionState()

}
