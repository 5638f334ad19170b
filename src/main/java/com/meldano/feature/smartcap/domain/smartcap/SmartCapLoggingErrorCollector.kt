/*
 * Adapts a stream of processing errors into single-item or empty lists of SmartCapLoggingError for
 * a downstream collector.
 */
package com.meldano.feature.smartcap.domain.smartcap

import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapLoggingError
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapProcessingError
import com.meldano.feature.smartcap.domain.smartcap.model.mapper.toSmartCapLoggingError

import kotlinx.coroutines.flow.FlowCollector

class SmartCapLoggingErrorCollector<T>(
    private val collector: FlowCollector<List<SmartCapLoggingError>>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Each value is cast to SmartCapProcessingError; when the mapping yields null, an empty
        // list is still emitted downstream.
        collector.emit(
            listOfNotNull((value as SmartCapProcessingError).toSmartCapLoggingError())
        )
    }
}
