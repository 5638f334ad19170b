/*
 * Mutable TxPairingModel implementation. The id, code and errors default to null, while the start
 * time and count must be passed.
 */
package com.fendaria.cgmfoundation.systemstate.txsessionstate

import com.fendaria.cgmfoundation.timeprovider.CalculatedTime

class TxPairingModelHelper(
    override var txId: String? = null,
    override var pairingCode: String? = null,
    override var pairingStartTime: CalculatedTime,
    override var foundTransmitterCount: Int,
    override var errors: List<TxError>? = null
) : TxPairingModel {

    /**
     * Takes the source's values at call time; reassigning a var on either object later leaves the
     * other unchanged.
     */
    constructor(pairingModel: TxPairingModel) : this(
        txId = pairingModel.txId,
        pairingCode = pairingModel.pairingCode,
        pairingStartTime = pairingModel.pairingStartTime,
        foundTransmitterCount = pairingModel.foundTransmitterCount,
        errors = pairingModel.errors
    )
}
