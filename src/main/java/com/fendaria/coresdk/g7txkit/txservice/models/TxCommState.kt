package com.fendaria.coresdk.g7txkit.txservice.models

/**
 * Outcome of one communication session with the transmitter, stored by name with each [TxServiceRecord].
 */
enum class TxCommState {
    Nominal,
    CommFailure,
    TxFailed
}
