/*
 * Builds the coroutine body that watches the latest transmitter service records and hands the
 * filtered ones to a PairingRecordCollector, which then reloads certificates or cancels pairing.
 */
package app.loader

import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxState
import com.fendaria.coresdk.g7txkit.g7core.DeviceCertificateMonitor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filter

// Passes on only records whose display certificate was rejected while the transmitter is pairing.
class PairingWatchLambda(val monitor: DeviceCertificateMonitor) : suspend (CoroutineScope) -> Unit {
    /**
     * Suspends until the record flow completes; the pairing state is checked again for each
     * record.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        this.monitor.txService.latestTxServiceRecordFlow
            .filter { record ->
                this.monitor.displayCertificateWasRejected(record.authenticationErrors) &&
                    this.monitor.txStateManager.txState is TxState.Pairing
            }
            .collect(PairingRecordCollector(this.monitor))
    }
}
