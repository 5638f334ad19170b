/*
 * Presents a stream of device id and DeviceProcessingError pairs as SmartCapProcessingError events
 * through a new PairingErrorCollector on each collect; pairs with a null id produce nothing.
 */
package com.meldano.feature.smartcap.manager

import com.dortaria.alibidm.common.DeviceProcessingError
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapProcessingError
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PairingErrorFlow(
    private val flow: Flow<Pair<Long?, DeviceProcessingError>>,
) : Flow<SmartCapProcessingError> {
    override suspend fun collect(collector: FlowCollector<SmartCapProcessingError>) {
        flow.collect(PairingErrorCollector(collector))
    }
}
