package com.meldano.feature.smartcap.domain.smartcap

import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapLoggingError

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * T is not constrained here; how each value becomes logging errors is decided by
 * SmartCapLoggingErrorCollector.
 */
class SmartCapProcessingErrorsFlow<T>(
    private val source: Flow<T>
) : Flow<List<SmartCapLoggingError>> {
    override suspend fun collect(collector: FlowCollector<List<SmartCapLoggingError>>) {
        source.collect(SmartCapLoggingErrorCollector(collector))
    }
}
