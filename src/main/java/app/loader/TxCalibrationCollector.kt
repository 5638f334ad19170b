/*
 * Handles each calibration request by stamping it with the monitor's current time and the
 * transmitter id, then passing it to the monitor for processing. The time is passed twice, once
 * exact and once truncated to whole seconds.
 */
package app.loader

import com.fendaria.coresdk.g7txkit.bulkdata.BulkDataCoreMonitor
import com.fendaria.coresdk.g7txkit.extensions.truncateToSeconds
import com.fendaria.coresdk.g7txkit.txstatemanager.models.TxCalibrationRequest
import java.util.Date
import kotlinx.coroutines.flow.FlowCollector

class TxCalibrationCollector(
    private val monitor: BulkDataCoreMonitor,
) : FlowCollector<TxCalibrationRequest> {
    override suspend fun emit(value: TxCalibrationRequest) {
        val currentTime = Date(monitor.getTimeProvider().getCurrentTime().epochTime)
        val truncatedTime = currentTime.truncateToSeconds()
        // A missing transmitter id is passed as an empty string instead of stopping the request.
        val txId = monitor.txService.transmitterId ?: ""
        monitor.processTxCalibrationRequest(
            currentTime,
            truncatedTime,
            txId,
            -1,
            value,
        )
    }
}
