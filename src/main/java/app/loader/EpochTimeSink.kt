/*
 * Flow collector that discards every emitted Long, only draining the flow.
 */
package app.loader

import kotlinx.coroutines.flow.FlowCollector

object EpochTimeSink : FlowCollector<Long> {
    override suspend fun emit(value: Long) {
        // Do nothing
    }
}
