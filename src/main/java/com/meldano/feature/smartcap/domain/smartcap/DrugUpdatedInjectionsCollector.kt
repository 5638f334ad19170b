/*
 * Logs each received batch of drug injections under the given function name through the monitor,
 * then syncs the whole batch unfiltered as valid injections.
 */
package com.meldano.feature.smartcap.domain.smartcap

import com.meldano.feature.smartcap.domain.smartcap.model.DrugInjection
import kotlinx.coroutines.flow.FlowCollector

internal class DrugUpdatedInjectionsCollector constructor(
    private val monitor: SmartCapMonitor,
    private val funcName: String
) : FlowCollector<List<DrugInjection>> {
    override suspend fun emit(value: List<DrugInjection>) {
        monitor.logInjections(funcName, value)
        monitor.syncValidInjections(value, funcName)
    }
}
