/*
 * Works as a flow collector that records each emitted workout activity as a deleted bulk data
 * entry through the persistence monitor.
 */
package app.loader

import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.datamodels.external.RecordStatus
import com.fendaria.coresdk.cgmkit.cloudservices.bulkdata.BulkDataPersistenceMonitor
import com.fendaria.coresdk.cgmkit.health.models.WorkoutActivity
import kotlinx.coroutines.flow.FlowCollector

class WorkoutDeletionCollector<T>(private val monitor: BulkDataPersistenceMonitor) : FlowCollector<WorkoutActivity> {
    override suspend fun emit(value: WorkoutActivity) {
        // The conversion is given RecordStatus.Deleted, and each activity produces one addBulkData
        // call with the same true flag the sleep collector passes.
        monitor.bulkDataCollector.addBulkData(monitor.toBulkDataWorkoutActivityEvent(value, RecordStatus.Deleted), true)
    }
}
