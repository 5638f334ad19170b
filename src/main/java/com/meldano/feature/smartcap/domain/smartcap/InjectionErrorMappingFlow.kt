/*
 * A cold flow wrapper: nothing runs until collect is called, and then the upstream is collected
 * through the mapping collector.
 */
package com.meldano.feature.smartcap.domain.smartcap

import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapInjectionError
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapLoggingError
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Mapping [List] of [SmartCapInjectionError] to [List] of [SmartCapLoggingError].
 */
class InjectionErrorMappingFlow(private val upstream: Flow<List<SmartCapInjectionError>>) :
    Flow<List<SmartCapLoggingError>> {
    override suspend fun collect(collector: FlowCollector<List<SmartCapLoggingError>>) {
        // Each collect call starts a new upstream collection, and exceptions from upstream or from
        // mapping propagate to the caller.
        upstream.collect(InjectionErrorMappingCollector(collector))
    }
}
