/*
 * Maps each Device from an upstream flow to a SmartCap with toSmartCap and hands it to the wrapped
 * collector, one for one.
 */
package com.meldano.feature.smartcap.manager

import com.dortaria.alibidm.device.Device
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCap
import com.meldano.feature.smartcap.model.mapper.toSmartCap
import kotlinx.coroutines.flow.FlowCollector

internal class DeviceToSmartCapCollector(
    private val collector: FlowCollector<SmartCap>
) : FlowCollector<Device> {
    override suspend fun emit(value: Device) {
        collector.emit(value.toSmartCap())
    }
}
