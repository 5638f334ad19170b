/*
 * Passes each emitted TxState straight to the monitor's checkAndLogSensorSessionStart and keeps no
 * state of its own between emissions.
 */
package app.loader

import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxState
import com.fendaria.coresdk.g7txkit.bulkdata.BulkDataCoreMonitor
import kotlinx.coroutines.flow.FlowCollector

class BulkDataTxStateCollector<T>(private val monitor: BulkDataCoreMonitor) : FlowCollector<TxState> {

    override suspend fun emit(value: TxState) {
        this.monitor.checkAndLogSensorSessionStart(value)
    }
}
