/*
 * Converts pairing failures, delivered as a device id paired with a DeviceProcessingError, into
 * SmartCapProcessingError records for the Mallya cap type and passes them to the wrapped
 * collector.
 */
package com.meldano.feature.smartcap.manager

import com.dortaria.alibidm.common.DeviceProcessingError
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapProcessingError
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapType
import com.meldano.global.data.extension.getCurrentUTCInstantString
import kotlinx.coroutines.flow.FlowCollector

internal class PairingErrorCollector<T>(
    private val collector: FlowCollector<SmartCapProcessingError>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val (deviceId, error) = value as Pair<Long?, DeviceProcessingError>
        // 기기 ID가 없으면 아무것도 내보내지 않음
        deviceId?.let {
            // smartCapId is left unset here, and occurredAt is the time this emit runs, not a time
            // carried by the incoming event.
            SmartCapProcessingError(
                smartCapType = SmartCapType.Mallya,
                errorCode = error.name,
                deviceInstanceId = it,
                occurredAt = getCurrentUTCInstantString()
            )
        }?.let { collector.emit(it) }
    }
}
