/*
 * Maps each nullable sensor value to a Boolean: true when a sensor is present, false for null.
 */
package com.meldano.feature.diary.presentation.screen

import com.meldano.global.data.cgm.model.CgmSensor
import kotlinx.coroutines.flow.FlowCollector

internal class SensorPresentCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<CgmSensor?> {
    override suspend fun emit(value: CgmSensor?) {
        collector.emit(value != null)
    }
}
