/*
 * Merges the latest DrugInjection list from each flow in flowArray into one list, re-emitted
 * whenever any source emits once all have emitted; the file-level suppression makes the internal
 * combineInternal callable.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meldano.feature.smartcap.manager

import com.meldano.feature.smartcap.domain.smartcap.model.DrugInjection
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.combineInternal

class DrugInjectionFlow(private val flowArray: Array<Flow<List<DrugInjection>>>) : Flow<List<DrugInjection>> {
    @OptIn(InternalCoroutinesApi::class)
    override suspend fun collect(collector: FlowCollector<List<DrugInjection>>) {
        // Lists are joined in flowArray order, so [a, b] and [c] give [a, b, c]; entries repeated
        // across sources are kept.
        combineInternal(
            collector = collector,
            flows = flowArray,
            arrayFactory = { arrayOfNulls(flowArray.size) },
            transform = { values ->
                val result = values.toList().flatten()
                emit(result)
            }
        )
    }
}
