/*
 * Turns each list that comes from upstream into a single slot count for the given type, emitting 0
 * when no entry matches.
 */
package com.meldano.feature.smartcap.manager

import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapExtraSlotCount
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapType

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ExtraSlotCountFlow(
    private val upstream: Flow<List<SmartCapExtraSlotCount>>,
    private val smartCapType: SmartCapType
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect {
            // Only the first entry whose type matches is used, so an empty list or a list with no
            // match gives 0.
            collector.emit(it.firstOrNull { it.type == smartCapType }?.extraSlotCount ?: 0)
        }
    }
}
