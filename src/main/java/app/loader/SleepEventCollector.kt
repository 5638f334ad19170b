/*
 * Works as a flow collector that receives batches of sleep events and hands each one to the
 * persistence monitor's bulk data collector.
 */
package app.loader

import com.fendaria.coresdk.cgmkit.cloudservices.bulkdata.BulkDataPersistenceMonitor
import com.fendaria.coresdk.cgmkit.health.models.SleepEvent

import kotlinx.coroutines.flow.FlowCollector

/**
 *
 * Converts each received sleep event and adds it to
 * [BulkDataPersistenceMonitor.bulkDataCollector] as bulk data
 */
class SleepEventCollector(private val bulkDataPersistenceMonitor: BulkDataPersistenceMonitor) : FlowCollector<List<SleepEvent>> {
    override suspend fun emit(value: List<SleepEvent>) {
        // Events are converted and added one at a time, in list order; an empty batch adds
        // nothing.
        for (event in value) {
            bulkDataPersistenceMonitor.bulkDataCollector
                .addBulkData(bulkDataPersistenceMonitor.toBulkDataSleepEvent(event), true)
        }
    }
}
