/*
 * Maps each emitted CGM sensor to the diary's grace-period state, or to null when no sensor is
 * present, and forwards it to the downstream collector in arrival order.
 */
package com.meldano.feature.diary.presentation.screen

import com.meldano.feature.diary.presentation.model.GracePeriodState
import com.meldano.global.data.cgm.model.CgmSensor
import kotlinx.coroutines.flow.FlowCollector

internal class GracePeriodStateCollector(
    private val collector: FlowCollector<GracePeriodState?>,
    private val model: DiaryViewModel,
) : FlowCollector<CgmSensor?> {
    override suspend fun emit(value: CgmSensor?) {
        collector.emit(
            value?.let {
                GracePeriodState(
                    inGracePeriod = it.inGracePeriod,
                    shownGracePeriod = model.dataStore.getBooleanData(
                        name = "CGM_GRACE_PERIOD" + it.id
                    ),
                    onShownGracePeriod = GracePeriodStateLaunch(
                        viewModel = model,
                        shownGracePeriodKey = "CGM_GRACE_PERIOD" + it.id,
                    ),
                )
            }
        )
    }
}
