package com.fendaria.coresdk.g7txkit.txservice.models

import com.fendaria.coresdk.transmitterG7.G7StaticInfo

/**
 * What is known of a paired transmitter outside its records: its static information, once read.
 */
data class TxInfo(
    val txId: String,
    val staticInfo: G7StaticInfo?
)
