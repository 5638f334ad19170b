/*
 * Handles each transmitter communication record by syncing the bulk-data transmitter id, passing
 * diagnostics and sensor readings to the monitor, and finally checking whether bulk data needs
 * uploading. Steps run in a fixed order: the id update happens before any processing, and the
 * upload check comes last, after the record's data has been handed over.
 */
package app.loader

import com.fendaria.coresdk.g6txkit.bulkdata.BulkDataCoreMonitor
import com.fendaria.coresdk.g6txkit.txservice.models.TxCommRecord
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.FlowCollector

class TxRecordCollector2<T>(private val monitor: BulkDataCoreMonitor) : FlowCollector<TxCommRecord> {

    override suspend fun emit(value: TxCommRecord) {
        val txId = value.txId

        // The manager is touched only when one exists, and its id is rewritten only when it
        // differs from this record's id.
        if (monitor.hasBulkDataManager() && monitor.bulkDataManager.transmitterId != txId) {
            monitor.bulkDataManager.updateTransmitterID(txId)
        }

        when (value) {
            is TxCommRecord.Nominal -> {
                // Diagnostics are optional, and a null skips only this call. The transmitter time
                // goes from milliseconds to whole seconds with truncation, for example 90500 ms
                // becomes 90 s.
                value.diagnosticData?.let {
                    monitor.processTxDiagnostics(
                        it,
                        txId,
                        TimeUnit.MILLISECONDS.toSeconds(value.txTimeOffsetInfo.txTime),
                        Date(value.communicationEndTime.epochTime)
                    )
                }
                // Readings are processed for nominal records whether or not diagnostics were
                // present.
                monitor.processNewSensorReadings(value.txTimeOffsetInfo.txTimeReceived, value.sensorReadings)
                monitor.logSensorSessionState(value)
            }
            is TxCommRecord.TxFailure ->
                value.diagnosticData?.let {
                    // In failure records the offset info or its time can be null, and then
                    // diagnostics are dropped.
                    value.txTimeOffsetInfo?.txTime?.let { txTime ->
                        monitor.processTxDiagnostics(
                            it,
                            txId,
                            TimeUnit.MILLISECONDS.toSeconds(txTime),
                            Date(value.communicationEndTime.epochTime)
                        )
                    }
                }
            is TxCommRecord.CommFailure ->
                value.diagnosticData?.let {
                    value.txTimeOffsetInfo?.txTime?.let { txTime ->
                        monitor.processTxDiagnostics(
                            it,
                            txId,
                            TimeUnit.MILLISECONDS.toSeconds(txTime),
                            Date(value.communicationEndTime.epochTime)
                        )
                    }
                }
        }

        // Runs after every record kind, including failures that carried nothing to process.
        if (monitor.hasBulkDataManager()) monitor.bulkDataManager.uploadBulkDataIfRequired()
    }
}
