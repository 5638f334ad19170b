/*
 * Holds a not-paired transmitter session state, with optional details of a previous attempt and a
 * required timestamp, implementing TxNotPairedModel for kotlinx.serialization.
 */
package com.fendaria.coresdk.g6txkit.txservice.models

import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxError
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxNotPairedModel
import com.fendaria.cgmfoundation.timeprovider.CalculatedTime
import kotlinx.serialization.Serializable

/**
 * Every property except timestamp defaults to null, so timestamp is the only one a caller or
 * decoded input must supply.
 */
@Serializable
class G6TxNotPairedModel(
    override val previousTxId : String? = null,
    override val previousPairingCode: String? = null,
    override val previousFoundTransmitterCount : Int? = null,
    override val errors: List<TxError>? = null,
    override val timestamp: CalculatedTime
) : TxNotPairedModel
