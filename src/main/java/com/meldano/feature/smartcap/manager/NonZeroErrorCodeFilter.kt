/*
 * Narrows a flow of (code, error) pairs to those with a present, non-zero code, by collecting the
 * source through NonZeroErrorCodeFilterCollector.
 */
package com.meldano.feature.smartcap.manager

import com.dortaria.alibidm.common.DeviceProcessingError
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class NonZeroErrorCodeFilter(
    private val source: Flow<Pair<Long?, DeviceProcessingError>>
) : Flow<Pair<Long?, DeviceProcessingError>> {
    override suspend fun collect(collector: FlowCollector<Pair<Long?, DeviceProcessingError>>) {
        return source.collect(NonZeroErrorCodeFilterCollector(collector = collector))
    }
}
