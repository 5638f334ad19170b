/*
 * Receives batches of spike events and queues each one separately as bulk data, asking for an
 * upload each time.
 */
package app.loader

import com.fendaria.coresdk.cgmkit.cloudservices.bulkdata.BulkDataPersistenceMonitor
import com.fendaria.coresdk.cgmkit.cloudservices.bulkdata.toBulkDataSpikeEvent
import com.fendaria.coresdk.cgmkit.stelo.SpikeEvent

import kotlinx.coroutines.flow.FlowCollector

class SpikeEventListFlowCollector(private val monitor: BulkDataPersistenceMonitor) : FlowCollector<List<SpikeEvent>>{
    override suspend fun emit(value: List<SpikeEvent>) {
        // An empty list adds nothing; items are added one at a time in list order.
        for (spikeEvent in value){
            monitor.bulkDataCollector.addBulkData(bulkDataItem = spikeEvent.toBulkDataSpikeEvent(), requestUpload = true)
        }
    }

}
