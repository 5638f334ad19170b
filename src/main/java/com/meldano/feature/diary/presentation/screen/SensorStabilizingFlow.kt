/*
 * Turns a nullable sensor status flow into a Boolean stabilizing flow: each collect collects the
 * upstream again, wrapping the downstream collector in SensorStabilizingCollector.
 */
package com.meldano.feature.diary.presentation.screen

import com.meldano.global.data.repository.CgmSensorStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SensorStabilizingFlow(
    private val flow: Flow<CgmSensorStatus?>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(SensorStabilizingCollector(collector))
    }
}
