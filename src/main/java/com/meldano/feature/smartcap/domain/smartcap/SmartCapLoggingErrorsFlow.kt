/*
 * Cold Flow that re-emits a source of processing errors as lists of logging errors, mapping each
 * one through SmartCapLoggingErrorCollector.
 */
package com.meldano.feature.smartcap.domain.smartcap

import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapLoggingError
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapProcessingError

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SmartCapLoggingErrorsFlow(
    private val source: Flow<SmartCapProcessingError>
) : Flow<List<SmartCapLoggingError>> {
    override suspend fun collect(collector: FlowCollector<List<SmartCapLoggingError>>) {
        // The source is collected only when this flow is collected, once for each collect call.
        source.collect(SmartCapLoggingErrorCollector(collector))
    }
}
