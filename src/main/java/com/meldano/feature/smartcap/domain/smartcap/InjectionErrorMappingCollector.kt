/*
 * Adapts a downstream collector of logging errors so it can take batches of injection errors,
 * converting them before forwarding.
 */
package com.meldano.feature.smartcap.domain.smartcap

import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapInjectionError
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapLoggingError
import com.meldano.feature.smartcap.domain.smartcap.model.mapper.toSmartCapLoggingError
import kotlinx.coroutines.flow.FlowCollector

/**
 * Mapping [List] of [SmartCapInjectionError] to [List] of [SmartCapLoggingError].
 */
class InjectionErrorMappingCollector(private val collector: FlowCollector<List<SmartCapLoggingError>>) :
    FlowCollector<List<SmartCapInjectionError>> {
    override suspend fun emit(value: List<SmartCapInjectionError>) {
        // The map keeps order and size, so an empty batch is still forwarded as an empty list, and
        // this call suspends until the downstream collector returns.
        collector.emit(value.map { it.toSmartCapLoggingError() })
    }
}
