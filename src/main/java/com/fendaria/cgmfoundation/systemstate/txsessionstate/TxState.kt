/*
 * Holds the Tx state as exactly one of Pairing, Paired or NotPaired, each wrapping one model that
 * Gson reads and writes under its @SerializedName key.
 */
package com.fendaria.cgmfoundation.systemstate.txsessionstate

import com.google.gson.annotations.SerializedName

/**
 * Sealed, so a when over TxState can cover all three cases without an else branch.
 */
sealed class TxState {
    data class Pairing(
        @SerializedName("txPairingModel")
        val txPairingModel: TxPairingModel
    ) : TxState()

    data class Paired(
        @SerializedName("txSessionState")
        val txSessionState: TxSessionState
    ) : TxState()

    data class NotPaired(
        @SerializedName("txNotPairedModel")
        val txNotPairedModel: TxNotPairedModel
    ) : TxState()
}
