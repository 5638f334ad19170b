/*
 * Acts as a flow sink that turns each emitted aggregated activity into a bulk-data event and
 * queues it in the persistence monitor's collector with an upload request.
 */
package app.loader

import com.fendaria.coresdk.cgmkit.cloudservices.bulkdata.BulkDataPersistenceMonitor
import com.fendaria.coresdk.cgmkit.cloudservices.bulkdata.toBulkDataAggregatedActivityEvent
import com.fendaria.coresdk.cgmkit.health.models.AggregatedActivity

import kotlinx.coroutines.flow.FlowCollector

class AggregatedActivityFlowCollector(
    private val monitor: BulkDataPersistenceMonitor,
) : FlowCollector<AggregatedActivity> {
    override suspend fun emit(activity: AggregatedActivity) {
        // requestUpload is true for every single activity, not only for the last one.
        monitor.bulkDataCollector.addBulkData(bulkDataItem = activity.toBulkDataAggregatedActivityEvent(), requestUpload = true)
    }
}
