package com.fendaria.coresdk.g7txkit.txstatemanager

import com.fendaria.coresdk.g7txkit.txservice.models.TxPairingStartRecord

/**
 * What a successful pairing request hands back: the pairing start that was stored for it.
 */
data class G7TxPairingServicesContainer(
    val pairingStart: TxPairingStartRecord
)
