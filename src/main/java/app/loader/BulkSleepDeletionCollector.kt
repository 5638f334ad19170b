/*
 * Takes each batch of sleep records a flow emits and queues every record in the monitor's bulk
 * data collector as a deleted record, making one addBulkData call per record.
 */
package app.loader

import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.datamodels.external.RecordStatus
import com.fendaria.coresdk.cgmkit.cloudservices.bulkdata.BulkDataPersistenceMonitor
import com.fendaria.coresdk.cgmkit.health.models.DiscreteSleep

import kotlinx.coroutines.flow.FlowCollector

class BulkSleepDeletionCollector<in T>(private val monitor: BulkDataPersistenceMonitor) : FlowCollector<List<DiscreteSleep>> {

    override suspend fun emit(value: List<DiscreteSleep>) {
        // Each emitted sleep record is handed to the bulk data collector marked as deleted.
        value.forEach { discreteSleep ->
            monitor.apply {
                // bulkDataCollector is looked up on monitor through apply, and an empty list makes
                // no calls.
                bulkDataCollector.addBulkData(
                    monitor.toBulkDataDiscreteSleep(discreteSleep, RecordStatus.Deleted),
                    true,
                )
            }
        }
    }
}
