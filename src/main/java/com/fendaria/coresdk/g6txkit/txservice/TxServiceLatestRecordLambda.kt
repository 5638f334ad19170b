package com.fendaria.coresdk.g6txkit.txservice

// Publishes the most recent stored transmitter communication record to the service's record channel.
internal class TxServiceLatestRecordLambda(private val service: TxService) {

    suspend fun invoke() {
        service.txCommRecordChannel.emit(service.txServiceRepository.getLatestTxCommRecord())
    }
}
