/*
 * Passes each emitted list of SmartCapType to initActiveSdks on the monitor's
 * smartCapManagerCollection, so every new emission runs that call again.
 */
package com.meldano.feature.smartcap.domain.smartcap

import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapType

import kotlinx.coroutines.flow.FlowCollector

class SmartCapInitCollector(
    private val monitor: SmartCapMonitor
) : FlowCollector<List<SmartCapType>> {
    override suspend fun emit(value: List<SmartCapType>) {
        monitor.smartCapManagerCollection.initActiveSdks(value)
    }
}
