/*
 * Wraps a nullable sensor flow so that collecting it yields grace-period states; each collect
 * subscribes to the source again through a new GracePeriodStateCollector.
 */
package com.meldano.feature.diary.presentation.screen

import com.meldano.feature.diary.presentation.model.GracePeriodState
import com.meldano.global.data.cgm.model.CgmSensor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class GracePeriodStateFlow(
    private val source: Flow<CgmSensor?>,
    private val model: DiaryViewModel,
) : Flow<GracePeriodState?> {
    override suspend fun collect(collector: FlowCollector<GracePeriodState?>) {
        source.collect(GracePeriodStateCollector(collector, model))
    }
}
