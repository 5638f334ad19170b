/*
 * Holds one transmitter pairing record as read-only properties that implement TxPairingModel, each
 * set once from the matching constructor argument.
 */
package com.fendaria.coresdk.g6txkit.txservice.models

import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxError
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxPairingModel
import com.fendaria.cgmfoundation.timeprovider.CalculatedTime

/**
 * txId and errors accept null, while pairingCode and foundTransmitterCount fall back to defaults
 * when omitted.
 */
class G6TxPairingModel(
    pairingCode: String = DEFAULT_PAIRING_CODE,
    txId: String?,
    pairingStartTime: CalculatedTime,
    foundTransmitterCount: Int = 1,
    errors: List<TxError>?
) : TxPairingModel {

    override val pairingCode = pairingCode

    override val txId = txId

    override val pairingStartTime = pairingStartTime

    override val foundTransmitterCount = foundTransmitterCount

    override val errors = errors

    private companion object {
        /**
         * Private, so this default is reachable only through the constructor's default argument.
         */
        const val DEFAULT_PAIRING_CODE = ""
    }
}
