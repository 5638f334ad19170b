/*
 * Forwards each transmitter service record from a flow to the core monitor. After each record, it
 * asks the bulk data manager to upload if required.
 */
package app.loader

import com.fendaria.coresdk.g7txkit.bulkdata.BulkDataCoreMonitor
import com.fendaria.coresdk.g7txkit.txservice.models.TxServiceRecord

import kotlinx.coroutines.flow.FlowCollector

class BulkDataRecordCollector(
    private val bulkDataCoreMonitor: BulkDataCoreMonitor
) : FlowCollector<TxServiceRecord> {
    override suspend fun emit(value: TxServiceRecord) {
        bulkDataCoreMonitor.processTxServiceRecord(
            value,
            value.txId ?: ""
        )
        bulkDataCoreMonitor.bulkDataManager.uploadBulkDataIfRequired()
    }
}
