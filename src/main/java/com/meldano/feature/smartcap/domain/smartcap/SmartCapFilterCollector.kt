/*
 * Wraps a downstream FlowCollector and forwards only non-empty lists, dropping empty ones.
 */
package com.meldano.feature.smartcap.domain.smartcap

import kotlinx.coroutines.flow.FlowCollector

class SmartCapFilterCollector<T>(
    private val collector: FlowCollector<T>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Every emitted value must be a List.
        if ((value as List<*>).isNotEmpty()) {
            collector.emit(value)
        }
    }
}
