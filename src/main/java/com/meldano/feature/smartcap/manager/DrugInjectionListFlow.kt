/*
 * Exposes a source flow of Injection lists as DrugInjection lists; each collect call collects the
 * source once through DrugInjectionListCollector, which does the mapping.
 */
package com.meldano.feature.smartcap.manager

import com.dortaria.alibidm.event.Injection
import com.meldano.feature.smartcap.domain.smartcap.model.DrugInjection
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DrugInjectionListFlow(
    private val source: Flow<List<Injection>>
) : Flow<List<DrugInjection>> {
    override suspend fun collect(collector: FlowCollector<List<DrugInjection>>) {
        return source.collect(DrugInjectionListCollector(collector = collector))
    }
}
