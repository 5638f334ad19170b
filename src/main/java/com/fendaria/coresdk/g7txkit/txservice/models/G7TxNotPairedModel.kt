package com.fendaria.coresdk.g7txkit.txservice.models

import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxError
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxNotPairedModel
import com.fendaria.cgmfoundation.timeprovider.CalculatedTime
import kotlinx.serialization.Serializable

/**
 * [G7TxNotPairedModel]: the G7 implementation of [TxNotPairedModel].
 *
 * @property previousTxId                  The previous TX id, if any
 * @property previousPairingCode           The previous pairing code, if any
 * @property previousFoundTransmitterCount The previous count of found transmitters, if any
 * @property errors                        Errors of the session, if any
 * @property timestamp                     The time of this model
 */
@Serializable
data class G7TxNotPairedModel(
    override val previousTxId: String? = null,
    override val previousPairingCode: String? = null,
    override val previousFoundTransmitterCount: Int? = null,
    override val errors: List<TxError>? = null,
    override val timestamp: CalculatedTime
) : TxNotPairedModel
