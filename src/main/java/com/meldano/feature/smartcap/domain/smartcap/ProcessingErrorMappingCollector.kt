package com.meldano.feature.smartcap.domain.smartcap

import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapLoggingError
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapProcessingError
import com.meldano.feature.smartcap.domain.smartcap.model.mapper.toSmartCapLoggingError
import kotlinx.coroutines.flow.FlowCollector

/**
 * Mapping [SmartCapProcessingError] to a [List] of [SmartCapLoggingError], empty when there is no mapped error.
 */
class ProcessingErrorMappingCollector(private val collector: FlowCollector<List<SmartCapLoggingError>>) :
    FlowCollector<SmartCapProcessingError> {
    override suspend fun emit(value: SmartCapProcessingError) {
        // An error that maps to null still emits an empty list, so downstream gets one emission
        // per processing error.
        collector.emit(listOfNotNull(value.toSmartCapLoggingError()))
    }
}
