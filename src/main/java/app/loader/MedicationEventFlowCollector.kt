/*
 * Forwards each medication event, converted by the monitor itself, to the monitor's bulk-data
 * collector with an upload request.
 */
package app.loader

import com.fendaria.coresdk.cgmkit.cloudservices.bulkdata.BulkDataPersistenceMonitor
import com.fendaria.coresdk.cgmkit.systemservice.eventsdataservice.MedicationEvent

import kotlinx.coroutines.flow.FlowCollector

class MedicationEventFlowCollector(
    private val monitor: BulkDataPersistenceMonitor,
) : FlowCollector<MedicationEvent> {
    override suspend fun emit(event: MedicationEvent) {
        // The conversion is a monitor method, not an extension on the event.
        monitor.bulkDataCollector.addBulkData(bulkDataItem = monitor.toBulkDataMedicationEvent(event = event), requestUpload = true)
    }

}
