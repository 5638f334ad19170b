/*
 * Forwards each error list to the wrapped collector only when it has at least one entry, so empty
 * lists from upstream are silently dropped.
 */
package com.meldano.feature.smartcap.manager

import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapInjectionError
import kotlinx.coroutines.flow.FlowCollector

internal class NonEmptyInjectionErrorsCollector(
    private val downstream: FlowCollector<List<SmartCapInjectionError>>,
) : FlowCollector<List<SmartCapInjectionError>> {
    override suspend fun emit(value: List<SmartCapInjectionError>) {
        if (value.isNotEmpty()) {
            downstream.emit(value)
        }
    }
}
