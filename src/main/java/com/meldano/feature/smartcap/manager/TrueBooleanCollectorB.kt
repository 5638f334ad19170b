/*
 * Relays true values to the downstream collector and swallows every false, so downstream only ever
 * sees true.
 */
package com.meldano.feature.smartcap.manager

import kotlinx.coroutines.flow.FlowCollector

internal class TrueBooleanCollectorB(
    private val downstream: FlowCollector<Boolean>,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            downstream.emit(value)
        }
    }
}
