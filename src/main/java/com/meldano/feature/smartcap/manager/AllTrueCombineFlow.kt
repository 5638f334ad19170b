package com.meldano.feature.smartcap.manager

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combineTransform

/**
 * 전달 받은 flow 배열의 모든 값이 true 일때를 특정하기 위한 combine flow
 * @param flows : 검사할 flow 배열
 */
internal class AllTrueCombineFlow(private val flows: Array<out Flow<Boolean>>): Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Nothing is emitted until every flow has produced a value. After that, any change
        // re-checks the latest value of all flows.
        combineTransform(*flows) { flag ->
            emit(flag.all { it == true })
        }.collect(collector)
    }
}
