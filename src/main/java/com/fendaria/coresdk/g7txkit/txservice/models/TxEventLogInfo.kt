package com.fendaria.coresdk.g7txkit.txservice.models

import com.fendaria.coresdk.transmitterG7.G7CommunicationError

/**
 * What the event log is told when a communication session ends: its record and why it disconnected.
 */
data class TxEventLogInfo(
    val txServiceRecord: TxServiceRecord?,
    val disconnectStatus: G7CommunicationError?
)
