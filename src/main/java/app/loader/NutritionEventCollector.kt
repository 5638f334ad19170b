/*
 * Converts each collected NutritionEvent with the monitor's toBulkDataNutritionEvent and adds the
 * result to the monitor's bulk data collector, always with the flag set to true.
 */
package app.loader

import com.fendaria.coresdk.cgmkit.cloudservices.bulkdata.BulkDataPersistenceMonitor
import com.fendaria.coresdk.cgmkit.systemservice.eventsdataservice.models.NutritionEvent
import kotlinx.coroutines.flow.FlowCollector

class NutritionEventCollector<T>(private val monitor: BulkDataPersistenceMonitor) : FlowCollector<NutritionEvent> {

    override suspend fun emit(value: NutritionEvent) {
        this.monitor.bulkDataCollector.addBulkData(this.monitor.toBulkDataNutritionEvent(value), true)
    }
}
