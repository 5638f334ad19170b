/*
 * Flattens the latest SmartCap lists from all flows in flowArray into a single list, re-emitted on
 * every source emission once each flow has emitted; the file-level suppression permits calling the
 * internal combineInternal.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meldano.feature.smartcap.manager

import com.meldano.feature.smartcap.domain.smartcap.model.SmartCap
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.combineInternal

/**
 * [flowArray]의 최신 값들을 하나의 리스트로 평탄화한 값을 return 하는 [Flow]
 */
class SmartCapFlattenFlow(private val flowArray: Array<Flow<List<SmartCap>>>) : Flow<List<SmartCap>> {
    @OptIn(InternalCoroutinesApi::class)
    override suspend fun collect(collector: FlowCollector<List<SmartCap>>) {
        // asList views the values array without copying it, and flatten then builds a new list, so
        // [p] and [q] emit [p, q].
        combineInternal(
            collector = collector,
            flows = flowArray,
            arrayFactory = { arrayOfNulls(flowArray.size) },
            transform = { values ->
                val result = values.asList().flatten()
                emit(result)
            }
        )
    }
}
