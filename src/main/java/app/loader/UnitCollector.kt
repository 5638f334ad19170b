/*
 * Provides one shared flow collector that accepts Unit values and discards them.
 */
package app.loader

import kotlinx.coroutines.flow.FlowCollector

object UnitCollector : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
    }
}
