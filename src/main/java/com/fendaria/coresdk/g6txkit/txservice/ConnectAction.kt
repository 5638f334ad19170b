/*
 * Emits true on the service's communication-state channel, marking communication as started.
 */
package com.fendaria.coresdk.g6txkit.txservice

internal class ConnectAction(private val service: TxService) {
    internal suspend fun execute() {
        service.communicationStateChannel.emit(true)
    }
}
