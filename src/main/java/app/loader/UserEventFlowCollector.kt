/*
 * Converts each user-event record into a bulk-data user event and queues it with an upload
 * request.
 */
package app.loader

import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.datamodels.external.RecordStatus
import com.fendaria.coresdk.cgmkit.cloudservices.bulkdata.BulkDataPersistenceMonitor
import com.fendaria.coresdk.cgmkit.cloudservices.bulkdata.toBulkDataUserEvent
import com.fendaria.coresdk.cgmkit.persistence.entities.UserEventRecord

import kotlinx.coroutines.flow.FlowCollector

class UserEventFlowCollector(
    private val monitor: BulkDataPersistenceMonitor,
) : FlowCollector<UserEventRecord> {
    override suspend fun emit(record: UserEventRecord) {
        monitor.bulkDataCollector.addBulkData(
            bulkDataItem = record.toBulkDataUserEvent(
                uploadDate = monitor.universalTimeProvider.getCurrentTime(),
                recordStatus = RecordStatus.Updated,
            ),
            requestUpload = true,
        )
    }
}
