/*
 * Maps each Injection list from the source flow to a DrugInjection list and emits it in order,
 * doing the mapping in an inline lambda instead of a separate collector class.
 */
package com.meldano.feature.smartcap.manager

import com.dortaria.alibidm.event.Injection
import com.meldano.feature.smartcap.domain.smartcap.model.DrugInjection
import com.meldano.feature.smartcap.model.mapper.toDrugInjection
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class NewInjectionsFlow(
    private val flow: Flow<List<Injection>>
) : Flow<List<DrugInjection>> {
    override suspend fun collect(collector: FlowCollector<List<DrugInjection>>) {
        flow.collect { injections ->
            collector.emit(injections.map { it.toDrugInjection() })
        }
    }
}
