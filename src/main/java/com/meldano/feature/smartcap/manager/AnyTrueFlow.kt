/*
 * Emits true while at least one flow in flowArray last produced true, and false when all last
 * produced false; the file-level suppression lets it call combineInternal, which
 * kotlinx.coroutines keeps internal.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meldano.feature.smartcap.manager

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.combineInternal

/**
 * [flowArray]의 값이 하나라도 True일 경우 True, 모든 값이 False일 경우 False를 return 하는 [Flow]
 */
class AnyTrueFlow(private val flowArray: Array<Flow<Boolean>>) : Flow<Boolean> {
    @OptIn(InternalCoroutinesApi::class)
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Nothing is emitted until every flow has produced a value, and each later emission
        // re-emits, even when the result is unchanged.
        combineInternal(
            collector = collector,
            flows = flowArray,
            arrayFactory = { arrayOfNulls(flowArray.size) },
            transform = { values ->
                emit(values.any { it })
            }
        )
    }
}
