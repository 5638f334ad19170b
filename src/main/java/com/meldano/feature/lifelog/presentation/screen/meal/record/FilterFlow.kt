/*
 * Each collect call starts a fresh collection of the source and passes every value through a new
 * FilterCollector wrapped around the caller's collector.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.record

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow<Boolean>에서 true일 때만 emit하도록 필터링하는 Flow
 */
internal class FilterFlow(
    private val source: Flow<Boolean>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(FilterCollector(collector))
    }
}
