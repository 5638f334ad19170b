package com.meldano.feature.smartcap.manager

import com.dortaria.alibidm.common.DeviceProcessingError
import kotlinx.coroutines.flow.FlowCollector

internal class NonZeroErrorCodeFilterCollector(
    private val collector: FlowCollector<Pair<Long?, DeviceProcessingError>>
) : FlowCollector<Pair<Long?, DeviceProcessingError>> {
    override suspend fun emit(value: Pair<Long?, DeviceProcessingError>) {
        // retain only pairs whose first value is present and not zero
        when (value.first) {
            // together with the zero filter this splits pairs disjointly: (5, e) passes here, (0,
            // e) only there, (null, e) nowhere.
            null -> {
                // dismiss
            }
            0L -> {
                // dismiss
            }
            else -> collector.emit(value)
        }
    }
}
