/*
 * Filters a source flow of cap lists: collecting it collects the source and sends each list
 * through ConnectedSmartCapListCollector.
 */
package com.meldano.feature.smartcap.manager

import com.meldano.feature.smartcap.domain.smartcap.model.SmartCap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ConnectedSmartCapListFlow(
    private val source: Flow<List<SmartCap>>
) : Flow<List<SmartCap>> {
    override suspend fun collect(collector: FlowCollector<List<SmartCap>>) {
        // Nothing runs until collect is called, and each call collects the source anew.
        return source.collect(ConnectedSmartCapListCollector(collector = collector))
    }
}
