/*
 * Suspends while collecting the monitor's transmitter state publisher, handing each state to a new
 * BulkDataTxStateCollector until collection ends or is cancelled.
 */
package app.loader

import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxState
import com.fendaria.coresdk.g7txkit.bulkdata.BulkDataCoreMonitor

class TxStateWatchTask(private val monitor: BulkDataCoreMonitor) {

    suspend fun run() {
        this.monitor.txStateManager.txStatePublisher.collect(BulkDataTxStateCollector<TxState>(this.monitor))
    }
}
