/*
 * Tags each number from upstream with the entry's key, emitting one type-and-count pair per
 * upstream value.
 */
package com.meldano.feature.smartcap.manager

import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapType

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ExtraSlotCountMapFlow(
    private val upstream: Flow<Number>,
    private val entry: Map.Entry<SmartCapType, *>
) : Flow<Pair<SmartCapType, Int>> {
    override suspend fun collect(collector: FlowCollector<Pair<SmartCapType, Int>>) {
        upstream.collect {
            // toInt drops any fraction, so 2.7 becomes 2; the entry's value is never read.
            collector.emit(entry.key to it.toInt())
        }
    }
}
