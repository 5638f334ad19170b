/*
 * Exposes a flow of smart-cap lists as a flow of (state category, cap type) pairs, with no
 * buffering or state of its own.
 */
package com.meldano.feature.smartcap.manager

import com.meldano.feature.smartcap.domain.smartcap.model.SmartCap
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapStateCategory
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapType

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SmartCapStateFlow(private val flow: Flow<List<SmartCap>>) :
    Flow<Pair<SmartCapStateCategory, SmartCapType>> {

    // SmartCap 목록을 (상태 카테고리, 기기 타입) 쌍으로 변환하여 수집
    override suspend fun collect(collector: FlowCollector<Pair<SmartCapStateCategory, SmartCapType>>) {
        // Each collect builds a fresh adapter and re-collects the source, emitting one pair per
        // list.
        flow.collect(SmartCapStateCollector(collector))
    }

}
