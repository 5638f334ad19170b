/*
 * Holds a transmitter ID with the calculated time its pairing started.
 */
package com.fendaria.coresdk.g6txkit.txservice.models

import com.fendaria.cgmfoundation.timeprovider.CalculatedTime

data class TxPairingStartRecord(
    val startTime: CalculatedTime,
    val transmitterId: String
)
