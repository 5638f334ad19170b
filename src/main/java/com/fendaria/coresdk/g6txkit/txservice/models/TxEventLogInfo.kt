package com.fendaria.coresdk.g6txkit.txservice.models

import com.fendaria.coresdk.transmitter.G6CommunicationError

/**
 * Container of Tx event log information.
 */
class TxEventLogInfo(
    /**
     * An [Int] value representing the RSSI value currently read from the transmitter.
     */
    var rssi: Int? = null
) {
    /**
     * A [G6CommunicationError] object representing a transmitter disconnect error status.
     */
    var disconnectStatus: G6CommunicationError? = null

    /**
     * A [TxCommRecord] instance.
     */
    var txCommRecord: TxCommRecord? = null
}
