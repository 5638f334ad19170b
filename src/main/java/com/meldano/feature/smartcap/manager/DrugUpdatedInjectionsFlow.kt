/*
 * Presents a flow of Injection lists as a flow of DrugInjection lists; each collect subscribes to
 * the source through a new DrugUpdatedInjectionCollector that maps every list.
 */
package com.meldano.feature.smartcap.manager

import com.dortaria.alibidm.event.Injection
import com.meldano.feature.smartcap.domain.smartcap.model.DrugInjection
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DrugUpdatedInjectionsFlow(
    private val flow: Flow<List<Injection>>
) : Flow<List<DrugInjection>> {
    override suspend fun collect(collector: FlowCollector<List<DrugInjection>>) {
        flow.collect(DrugUpdatedInjectionCollector(collector))
    }
}
