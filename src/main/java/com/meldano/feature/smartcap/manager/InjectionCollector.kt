/*
 * Forwards each incoming Injection list to the wrapped collector as a DrugInjection list, mapped
 * element by element in the same order; InjectionsFlow creates one per collect.
 */
package com.meldano.feature.smartcap.manager

import com.dortaria.alibidm.event.Injection
import com.meldano.feature.smartcap.domain.smartcap.model.DrugInjection
import com.meldano.feature.smartcap.model.mapper.toDrugInjection
import kotlinx.coroutines.flow.FlowCollector

internal class InjectionCollector<T>(
    private val collector: FlowCollector<List<DrugInjection>>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A value that is not a List fails this cast with ClassCastException before anything is
        // emitted.
        val list = value as List<Injection>
        val drugInjections = list.map { it.toDrugInjection() }
        collector.emit(drugInjections)  // 결과를 다시 emit
    }
}
