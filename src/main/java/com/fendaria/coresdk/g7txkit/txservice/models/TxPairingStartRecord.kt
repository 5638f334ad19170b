package com.fendaria.coresdk.g7txkit.txservice.models

import com.fendaria.cgmfoundation.timeprovider.CalculatedTime

/**
 * When pairing with [pairingCode] started; [transmitterId] is known once a transmitter answered.
 */
data class TxPairingStartRecord(
    val pairingCode: String,
    val startTime: CalculatedTime,
    val transmitterId: String?
)
