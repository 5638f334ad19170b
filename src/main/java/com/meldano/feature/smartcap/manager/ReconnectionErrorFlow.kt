/*
 * Presents a stream of device id and error pairs as SmartCapProcessingError events, collecting the
 * source through a new ReconnectionErrorCollector that uses the given manager for device lookups.
 */
package com.meldano.feature.smartcap.manager

import com.dortaria.alibidm.common.DeviceProcessingError
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapProcessingError
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ReconnectionErrorFlow(
    private val flow: Flow<Pair<Long?, DeviceProcessingError>>,
    private val manager: MallyaCapSdkManager,
) : Flow<SmartCapProcessingError> {
    override suspend fun collect(collector: FlowCollector<SmartCapProcessingError>) {
        flow.collect(ReconnectionErrorCollector(collector, manager))
    }
}
