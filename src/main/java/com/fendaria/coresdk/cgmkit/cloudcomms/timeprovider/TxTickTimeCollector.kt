package com.fendaria.coresdk.cgmkit.cloudcomms.timeprovider

import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.onEach
import app.loader.EpochTimeSink

/**
 * Collects the transmitter tick times of [TimeProviderService] and hands each one to
 * [TimeProviderService.onTransmitterTickTime] in the order they are emitted.
 */
internal class TxTickTimeCollector(private val service: TimeProviderService) {

    suspend fun collectTxTicks() {
        service.txTickTimeProvider.txTickTimeMutableSharedFlow
            .asSharedFlow()
            .onEach { service.onTransmitterTickTime(it) }
            .collect(EpochTimeSink)
    }
}
