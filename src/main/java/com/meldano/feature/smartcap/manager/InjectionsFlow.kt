/*
 * Exposes a source of Injection lists as DrugInjection lists by collecting the source through a
 * new InjectionCollector on every collect call.
 */
package com.meldano.feature.smartcap.manager

import com.dortaria.alibidm.event.Injection
import com.meldano.feature.smartcap.domain.smartcap.model.DrugInjection
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class InjectionsFlow(
    private val flow: Flow<List<Injection>>
) : Flow<List<DrugInjection>> {
    override suspend fun collect(collector: FlowCollector<List<DrugInjection>>) {
        flow.collect(InjectionCollector(collector))
    }
}
