/*
 * Merges several injection-error list flows into one flattened list. It first emits after every
 * source has emitted, then again whenever any source updates.
 */
package com.meldano.feature.smartcap.manager

import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapInjectionError
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

private class SmartCapInjectionErrorsFlow(
    private val flows: Array<Flow<List<SmartCapInjectionError>>>,
) : Flow<List<SmartCapInjectionError>> {
    override suspend fun collect(collector: FlowCollector<List<SmartCapInjectionError>>) {
        // Latest lists [e1] and [] yield [e1]; order follows the flows array.
        combine(*flows) { lists -> lists.toList().flatten() }.collect(collector)
    }
}
