/*
 * Wraps an error-list flow so that every collect routes through NonEmptyInjectionErrorsCollector,
 * and empty lists never reach the caller's collector.
 */
package com.meldano.feature.smartcap.manager

import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapInjectionError
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class NonEmptyInjectionErrorsFlow(
    private val flow: Flow<List<SmartCapInjectionError>>,
) : Flow<List<SmartCapInjectionError>> {
    override suspend fun collect(collector: FlowCollector<List<SmartCapInjectionError>>) {
        flow.collect(NonEmptyInjectionErrorsCollector(collector))
    }
}
