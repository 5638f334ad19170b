/*
 * Joins the latest SmartCap list from each flow in flowArray into one list, emitted after every
 * flow has produced a value and again on each later emission; the file-level suppression makes the
 * internal combineInternal callable.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meldano.feature.smartcap.manager

import com.meldano.feature.smartcap.domain.smartcap.model.SmartCap
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.combineInternal

/**
 * [flowArray]의 최신 값들을 하나의 [SmartCap] 리스트로 합쳐 return 하는 [Flow]
 */
class SmartCapCombineFlow(private val flowArray: Array<Flow<List<SmartCap>>>) : Flow<List<SmartCap>> {
    @OptIn(InternalCoroutinesApi::class)
    override suspend fun collect(collector: FlowCollector<List<SmartCap>>) {
        // The values array is copied with toList and then flattened, so lists [x] and [y, z] give
        // [x, y, z].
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
