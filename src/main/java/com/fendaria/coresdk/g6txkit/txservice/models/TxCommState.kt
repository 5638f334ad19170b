package com.fendaria.coresdk.g6txkit.txservice.models

/**
 * Outcome of one communication session with the G6 transmitter, one per [TxCommRecord] kind.
 */
enum class TxCommState {
    Nominal,
    AuthFailure,
    TxFailure,
    CommFailure
}
