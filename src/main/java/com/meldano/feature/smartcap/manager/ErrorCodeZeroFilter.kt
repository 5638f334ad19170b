/*
 * Narrows a flow of (code, error) pairs to those whose code is 0, by collecting the source through
 * ErrorCodeZeroFilterCollector.
 */
package com.meldano.feature.smartcap.manager

import com.dortaria.alibidm.common.DeviceProcessingError
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ErrorCodeZeroFilter(
    private val source: Flow<Pair<Long?, DeviceProcessingError>>
) : Flow<Pair<Long?, DeviceProcessingError>> {
    override suspend fun collect(collector: FlowCollector<Pair<Long?, DeviceProcessingError>>) {
        return source.collect(ErrorCodeZeroFilterCollector(collector = collector))
    }
}
