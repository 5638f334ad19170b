/*
 * Holds one pairing attempt's code, optional transmitter id, start time, count of found
 * transmitters and optional error list.
 */
package com.fendaria.coresdk.g7txkit.txservice.models

import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxError
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxPairingModel
import com.fendaria.cgmfoundation.timeprovider.CalculatedTime

/**
 * As a data class, two models with equal fields compare equal.
 */
data class G7TxPairingModel(
    override val pairingCode: String,
    override val txId: String?,
    override val pairingStartTime: CalculatedTime,
    override val foundTransmitterCount: Int,
    override val errors: List<TxError>?
) : TxPairingModel
