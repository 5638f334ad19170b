/*
 * When run, emits the stored event-log info on the service's disconnect-result channel.
 */
package com.fendaria.coresdk.g6txkit.txservice

import com.fendaria.coresdk.g6txkit.txservice.models.TxEventLogInfo

internal class DisconnectAction(
    private val service: TxService,
    private val info: TxEventLogInfo
) {
    internal suspend fun execute() {
        service.disconnectResultChannel.emit(info)
    }
}
