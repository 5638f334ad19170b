/*
 * Turns reconnection failures, given as a device id and DeviceProcessingError pair, into
 * SmartCapProcessingError records for the Mallya cap type, resolving the smart cap id through
 * MallyaCapSdkManager before emitting.
 */
package com.meldano.feature.smartcap.manager

import com.dortaria.alibidm.common.DeviceProcessingError
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapProcessingError
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapType
import com.meldano.feature.smartcap.model.mapper.toSmartCap
import com.meldano.global.data.extension.getCurrentUTCInstantString
import kotlinx.coroutines.flow.FlowCollector

internal class ReconnectionErrorCollector<T>(
    private val collector: FlowCollector<SmartCapProcessingError>,
    private val manager: MallyaCapSdkManager,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val (deviceId, error) = value as Pair<Long?, DeviceProcessingError>
        // 기기 ID 또는 스마트캡 ID를 찾지 못하면 아무것도 내보내지 않음
        deviceId?.let {
            // The device is looked up when emit runs, so a device the manager does not return
            // drops the event; inside this lambda it still refers to the device id, which becomes
            // deviceInstanceId.
            manager.getDevice(it)?.toSmartCap()?.id?.let { smartCapId ->
                SmartCapProcessingError(
                    smartCapId = smartCapId,
                    smartCapType = SmartCapType.Mallya,
                    errorCode = error.name,
                    deviceInstanceId = it,
                    occurredAt = getCurrentUTCInstantString()
                )
            }
        }?.let { collector.emit(it) }
    }
}
