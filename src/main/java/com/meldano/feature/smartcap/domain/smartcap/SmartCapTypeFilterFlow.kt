/*
 * Wraps a flow of SmartCapType lists so that its collectors never receive an empty list.
 */
package com.meldano.feature.smartcap.domain.smartcap

import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapType

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SmartCapTypeFilterFlow(
    private val source: Flow<List<SmartCapType>>
) : Flow<List<SmartCapType>> {
    override suspend fun collect(collector: FlowCollector<List<SmartCapType>>) {
        // Filtering is applied separately for each collect call through SmartCapFilterCollector.
        source.collect(SmartCapFilterCollector(collector))
    }
}
