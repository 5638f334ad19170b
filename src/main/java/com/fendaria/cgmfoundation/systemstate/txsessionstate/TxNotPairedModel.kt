/*
 * Declares a read-only contract for unpaired-transmitter data: a required timestamp, nullable
 * fields about an earlier pairing, and a nullable error list.
 */
package com.fendaria.cgmfoundation.systemstate.txsessionstate

import com.fendaria.cgmfoundation.timeprovider.CalculatedTime

interface TxNotPairedModel {
    val timestamp: CalculatedTime
    val previousTxId: String?
    val previousPairingCode: String?
    val previousFoundTransmitterCount: Int?
    val errors: List<TxError>?
}
