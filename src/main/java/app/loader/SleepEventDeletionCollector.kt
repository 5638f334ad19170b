/*
 * Collects lists of sleep events from a flow and records each event as deleted bulk data through
 * the monitor.
 */
package app.loader

import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.datamodels.external.RecordStatus
import com.fendaria.coresdk.cgmkit.cloudservices.bulkdata.BulkDataPersistenceMonitor
import com.fendaria.coresdk.cgmkit.health.models.SleepEvent
import kotlinx.coroutines.flow.FlowCollector

class SleepEventDeletionCollector<T>(private val monitor: BulkDataPersistenceMonitor) : FlowCollector<List<SleepEvent>> {
    override suspend fun emit(value: List<SleepEvent>) {
        for (sleepEvent in value) {
            // Events are handled in list order, and an empty list adds nothing.
            monitor.bulkDataCollector.addBulkData(monitor.toBulkDataSleepEvent(sleepEvent, RecordStatus.Deleted), true)
        }
    }
}
