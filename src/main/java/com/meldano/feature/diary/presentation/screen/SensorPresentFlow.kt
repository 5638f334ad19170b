/*
 * Turns a nullable sensor flow into a Boolean presence flow: each collect collects the upstream
 * again through SensorPresentCollector.
 */
package com.meldano.feature.diary.presentation.screen

import com.meldano.global.data.cgm.model.CgmSensor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SensorPresentFlow(
    private val flow: Flow<CgmSensor?>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(SensorPresentCollector(collector))
    }
}
