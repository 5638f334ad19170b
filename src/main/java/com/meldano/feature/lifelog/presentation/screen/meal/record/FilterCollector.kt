/*
 * Wraps a downstream Boolean collector and forwards only true values to it; false values are
 * dropped.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.record

import kotlinx.coroutines.flow.FlowCollector

internal class FilterCollector(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) collector.emit(value)
    }
}
