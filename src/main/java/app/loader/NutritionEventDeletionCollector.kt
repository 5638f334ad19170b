/*
 * Records collected nutrition events as deleted bulk-data records; both emit overloads go through
 * call, which picks a branch from the code's remainder against a SeedProvider-derived key, and an
 * unmatched remainder records nothing.
 */
package app.loader

import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.datamodels.external.RecordStatus
import com.fendaria.coresdk.cgmkit.cloudservices.bulkdata.BulkDataPersistenceMonitor
import com.fendaria.coresdk.cgmkit.systemservice.eventsdataservice.models.NutritionEvent
import kotlinx.coroutines.flow.FlowCollector

class NutritionEventDeletionCollector<T>(@JvmField val monitor: BulkDataPersistenceMonitor) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        this.call(412079, value)
    }

    suspend fun emit(nutritionEvent: NutritionEvent) {
        this.call(511385, nutritionEvent)
    }

    // Selects the branch by n modulo a key derived from SeedProvider.
    private suspend fun call(n: Int, vararg variables: Any?): Any? {
        val seed = SeedProvider.seed()
        // A key of 0 throws ArithmeticException; the generic emit records only if 412079 leaves
        // remainder 863 and 511385 leaves remainder 1.
        return when (n % (seed xor 0x5748c38c)) {
            1 -> {
                val nutritionEvent = variables[0] as NutritionEvent
                this.monitor.bulkDataCollector.addBulkData(this.monitor.toBulkDataNutritionEvent(nutritionEvent, RecordStatus.Deleted), true)

                return Unit
            }
            863 -> {
                val t: T = variables[0] as T
                // A value that is not a NutritionEvent throws ClassCastException here; the cast
                // selects the NutritionEvent overload, which calls back with 511385.
                emit(t as NutritionEvent)

                return Unit
            }
            else -> null
        }
    }
}
