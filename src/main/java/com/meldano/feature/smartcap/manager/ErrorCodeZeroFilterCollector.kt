/*
 * Forwards only pairs whose first value equals 0L and drops all others, null codes included.
 */
package com.meldano.feature.smartcap.manager

import com.dortaria.alibidm.common.DeviceProcessingError
import kotlinx.coroutines.flow.FlowCollector

internal class ErrorCodeZeroFilterCollector(
    private val collector: FlowCollector<Pair<Long?, DeviceProcessingError>>
) : FlowCollector<Pair<Long?, DeviceProcessingError>> {
    override suspend fun emit(value: Pair<Long?, DeviceProcessingError>) {
        // retain only pairs whose first value is zero
        when (value.first) {
            // For example, (0, e) is emitted, while (5, e) and (null, e) are not.
            0L -> collector.emit(value)
            else -> {
                // dismiss
            }
        }
    }
}
