/*
 * Merges several slot-count list flows into one flattened list. It first emits once every source
 * has emitted, and again on each later source update.
 */
package com.meldano.feature.smartcap.manager

import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapExtraSlotCount
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

private class SmartCapExtraSlotCountsFlow(
    private val flows: Array<Flow<List<SmartCapExtraSlotCount>>>,
) : Flow<List<SmartCapExtraSlotCount>> {
    override suspend fun collect(collector: FlowCollector<List<SmartCapExtraSlotCount>>) {
        // Sources holding [a] and [b, c] yield [a, b, c], concatenated in array order.
        combine(*flows) { lists -> lists.toList().flatten() }.collect(collector)
    }
}
