/*
 * Converts each list of library Injection events into a DrugInjection list of the same size and
 * order, then emits it downstream.
 */
package com.meldano.feature.smartcap.manager

import com.dortaria.alibidm.event.Injection
import com.meldano.feature.smartcap.domain.smartcap.model.DrugInjection
import com.meldano.feature.smartcap.model.mapper.toDrugInjection
import kotlinx.coroutines.flow.FlowCollector

internal class DrugInjectionListCollector(
    private val collector: FlowCollector<List<DrugInjection>>
) : FlowCollector<List<Injection>> {
    override suspend fun emit(value: List<Injection>) {
        collector.emit(value.map { it.toDrugInjection() })
    }
}
