/*
 * Read-only contract for a pairing attempt: nullable id and code, a start time, a count and
 * nullable errors.
 */
package com.fendaria.cgmfoundation.systemstate.txsessionstate

import com.fendaria.cgmfoundation.timeprovider.CalculatedTime

interface TxPairingModel {
    val txId: String?
    val pairingCode: String?
    val pairingStartTime: CalculatedTime
    val foundTransmitterCount: Int
    val errors: List<TxError>?
}
