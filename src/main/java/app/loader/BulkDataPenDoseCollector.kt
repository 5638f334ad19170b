/*
 * Takes each pen dose coming from a flow and turns it into a bulk-data pen doses record. The
 * record is marked Deleted and stamped with the current universal time, then handed to the
 * persistence monitor's bulk data collector.
 */
package app.loader

import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.datamodels.external.RecordStatus
import com.fendaria.coresdk.cgmkit.cloudservices.bulkdata.BulkDataPersistenceMonitor
import com.fendaria.coresdk.cgmkit.cloudservices.bulkdata.createBulkDataPenDosesRecord
import com.fendaria.coresdk.cgmkit.pendataservice.models.PenDose

import kotlinx.coroutines.flow.FlowCollector

class BulkDataPenDoseCollector(
    private val bulkDataPersistenceMonitor: BulkDataPersistenceMonitor
) : FlowCollector<PenDose> {
    /**
     * The dose is copied rather than changed, so only its status and timestamp differ from the
     * incoming value.
     */
    override suspend fun emit(value: PenDose) {
        bulkDataPersistenceMonitor.bulkDataCollector.addBulkData(
            createBulkDataPenDosesRecord(
                value.copy(
                    status = RecordStatus.Deleted,
                    timestamp = bulkDataPersistenceMonitor.universalTimeProvider.getCurrentTime()
                )
            ), true
        )
    }
}
