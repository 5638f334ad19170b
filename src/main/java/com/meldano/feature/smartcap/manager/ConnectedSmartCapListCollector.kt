/*
 * Passes each list of caps downstream with only the connected ones kept.
 */
package com.meldano.feature.smartcap.manager

import com.meldano.feature.smartcap.domain.smartcap.model.SmartCap
import kotlinx.coroutines.flow.FlowCollector

internal class ConnectedSmartCapListCollector(
    private val collector: FlowCollector<List<SmartCap>>
) : FlowCollector<List<SmartCap>> {
    override suspend fun emit(value: List<SmartCap>) {
        // A list with no connected cap still goes out, as an empty list.
        collector.emit(value.filter(SmartCap::isConnected))
    }
}
