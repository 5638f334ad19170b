/*
 * Turns a flow of Device values into a flow of SmartCap, mapping each emission as it arrives by
 * collecting the source through DeviceToSmartCapCollector.
 */
package com.meldano.feature.smartcap.manager

import com.dortaria.alibidm.device.Device
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DeviceToSmartCapFlow(
    private val source: Flow<Device>
) : Flow<SmartCap> {
    override suspend fun collect(collector: FlowCollector<SmartCap>) {
        return source.collect(DeviceToSmartCapCollector(collector = collector))
    }
}
