/*
 * Adapts a collector of (state category, cap type) pairs so it can receive whole lists of smart
 * caps. Each incoming list is scanned and reduced to one pair, which is emitted downstream exactly
 * once per list.
 */
package com.meldano.feature.smartcap.manager

import com.meldano.feature.smartcap.domain.smartcap.model.SmartCap
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapStateCategory
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapType

import kotlinx.coroutines.flow.FlowCollector

class SmartCapStateCollector(
    private val collector: FlowCollector<Pair<SmartCapStateCategory, SmartCapType>>
) : FlowCollector<List<SmartCap>> {
    // 우선순위: ERROR > NOT_READY > DISCONNECTED, 해당 상태의 첫 기기 타입을 함께 전달
    override suspend fun emit(value: List<SmartCap>) {
        // An empty list, or one with no cap in these three categories, still emits a pair: NONE
        // with SmartCapType.None.
        collector.emit(
            Triple(
                SmartCapStateCategory.ERROR,
                SmartCapStateCategory.NOT_READY,
                SmartCapStateCategory.DISCONNECTED
            ).let { (errorCategory, notReadyCategory, disconnectedCategory) ->
                when {
                    // Example: caps [A NOT_READY, B ERROR, C ERROR] give ERROR with B's type,
                    // because ERROR is checked first and firstOrNull takes B in list order.
                    value.any { it.deviceStatus.stateCategory == errorCategory } -> errorCategory to
                            (value.firstOrNull { it.deviceStatus.stateCategory == errorCategory }?.type
                                ?: SmartCapType.None)

                    value.any { it.deviceStatus.stateCategory == notReadyCategory } -> notReadyCategory to
                            (value.firstOrNull { it.deviceStatus.stateCategory == notReadyCategory }?.type
                                ?: SmartCapType.None)

                    value.any { it.deviceStatus.stateCategory == disconnectedCategory } -> disconnectedCategory to
                            (value.firstOrNull { it.deviceStatus.stateCategory == disconnectedCategory }?.type
                                ?: SmartCapType.None)

                    else -> SmartCapStateCategory.NONE to SmartCapType.None
                }
            }
        )
    }
}
