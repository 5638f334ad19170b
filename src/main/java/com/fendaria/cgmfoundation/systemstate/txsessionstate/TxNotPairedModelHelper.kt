/*
 * A mutable TxNotPairedModel whose fields can be set one by one, or filled all at once from
 * another model by the secondary constructor. Every field except timestamp defaults to null.
 */
package com.fendaria.cgmfoundation.systemstate.txsessionstate

import com.fendaria.cgmfoundation.timeprovider.CalculatedTime

class TxNotPairedModelHelper(
    override var previousTxId: String? = null,
    override var previousPairingCode: String? = null,
    override var timestamp: CalculatedTime,
    override var previousFoundTransmitterCount: Int? = null,
    override var errors: List<TxError>? = null,
) : TxNotPairedModel {

    /**
     * Copies each value over as is, so the new helper shares the source model's errors list rather
     * than getting its own copy.
     */
    constructor(model: TxNotPairedModel) : this(
        model.previousTxId,
        model.previousPairingCode,
        model.timestamp,
        model.previousFoundTransmitterCount,
        model.errors,
    )
}
