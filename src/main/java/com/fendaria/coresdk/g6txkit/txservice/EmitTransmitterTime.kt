/*
 * Publishes a transmitter time value to the tick-time shared flow, suspending until emit
 * completes.
 */
package com.fendaria.coresdk.g6txkit.txservice

internal suspend fun TxService.emitTransmitterTime(time: Long) {
    txTickTimeProvider.txTickTimeMutableSharedFlow.emit(time)
}
