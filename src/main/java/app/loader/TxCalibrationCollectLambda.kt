/*
 * Collects transmitter calibration results from the monitor's state manager and hands each one to
 * a TxCalibrationCollector, suspending until the publisher completes. The cast throws if the state
 * manager is not an IG7TxStateManagerClient.
 */
package app.loader

import com.fendaria.coresdk.g7txkit.bulkdata.BulkDataCoreMonitor
import com.fendaria.coresdk.g7txkit.txstatemanager.IG7TxStateManagerClient
import kotlinx.coroutines.CoroutineScope

class TxCalibrationCollectLambda(
    private val monitor: BulkDataCoreMonitor,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        (monitor.getTxStateManager() as IG7TxStateManagerClient)
            .txCalibrationResultPublisher
            .collect(TxCalibrationCollector(monitor))
    }
}
