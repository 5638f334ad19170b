package app.loader

import com.fendaria.coresdk.cgmkit.cloudservices.bulkdata.BulkDataPersistenceMonitor
import com.fendaria.coresdk.cgmkit.health.models.DiscreteSleep

import kotlinx.coroutines.flow.FlowCollector

/**
 * Adds every discrete sleep of a collected list to the bulk data, one after another.
 */
internal class DiscreteSleepCollector<T>(
    private val monitor: BulkDataPersistenceMonitor,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        emit((value as List<DiscreteSleep>))
    }

    suspend fun emit(value: List<DiscreteSleep>) {
        with(monitor) {
            value.forEach {
                bulkDataCollector.addBulkData(it.toBulkDataDiscreteSleep(), true)
            }
        }

    }
}
