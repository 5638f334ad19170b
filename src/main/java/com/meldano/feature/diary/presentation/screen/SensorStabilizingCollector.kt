/*
 * Maps each nullable sensor status to true only when it equals Stabilizing, so null and every
 * other status give false.
 */
package com.meldano.feature.diary.presentation.screen

import com.meldano.global.data.repository.CgmSensorStatus
import kotlinx.coroutines.flow.FlowCollector

internal class SensorStabilizingCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<CgmSensorStatus?> {
    override suspend fun emit(value: CgmSensorStatus?) {
        collector.emit(value == CgmSensorStatus.Stabilizing)
    }
}
