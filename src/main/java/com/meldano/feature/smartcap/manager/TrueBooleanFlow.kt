/*
 * Narrows a Boolean flow to its true values by wrapping each collector in a new
 * TrueBooleanCollector per collect call.
 */
package com.meldano.feature.smartcap.manager

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class TrueBooleanFlow(
    private val flow: Flow<Boolean>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(TrueBooleanCollector(collector))
    }
}
