/*
 * Turns each collected medication event into a bulk-data record marked Deleted and hands it to the
 * monitor's collector.
 */
package app.loader

import com.fendaria.coresdk.cgmkit.cloudservices.bulkdata.BulkDataPersistenceMonitor
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.datamodels.external.RecordStatus
import com.fendaria.coresdk.cgmkit.systemservice.eventsdataservice.MedicationEvent

import kotlinx.coroutines.flow.FlowCollector

/**
 * Holds only the monitor, so each emit makes one addBulkData call and nothing carries over between
 * events.
 */
class MedicationEventDeletionCollector(private val monitor: BulkDataPersistenceMonitor) : FlowCollector<MedicationEvent> {
    override suspend fun emit(value: MedicationEvent) {
        monitor.bulkDataCollector.addBulkData(monitor.toBulkDataMedicationEvent(value, RecordStatus.Deleted), true)
    }
}
