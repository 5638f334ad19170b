/*
 * Passes only true values on to the wrapped collector; each false emission is dropped without
 * reaching it.
 */
package com.meldano.feature.smartcap.manager

import kotlinx.coroutines.flow.FlowCollector

internal class TrueBooleanCollector(
    private val downstream: FlowCollector<Boolean>,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            downstream.emit(value)
        }
    }
}
