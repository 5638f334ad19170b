/*
 * Turns each record the flow emits into a bulk-data user event, stamped with the monitor's current
 * time and the Deleted status, and passes it to the monitor's bulk data collector with true as the
 * second argument.
 */
package app.loader

import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.datamodels.external.RecordStatus
import com.fendaria.coresdk.cgmkit.cloudservices.bulkdata.BulkDataPersistenceMonitor
import com.fendaria.coresdk.cgmkit.cloudservices.bulkdata.toBulkDataUserEvent
import com.fendaria.coresdk.cgmkit.persistence.entities.UserEventRecord

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects user event records and adds each one to the bulk data as deleted.
 */
internal class UserEventDeletionCollector<T>(private val monitor: BulkDataPersistenceMonitor) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Any value that is not a UserEventRecord, null included, makes the cast throw.
        emit((value as UserEventRecord))
    }

    suspend fun emit(value: UserEventRecord) {
        monitor.bulkDataCollector.addBulkData(
            value.toBulkDataUserEvent(
                monitor.universalTimeProvider.getCurrentTime(),
                RecordStatus.Deleted
            ), true
        )
    }
}
