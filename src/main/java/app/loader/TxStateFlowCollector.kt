/*
 * Starts the core's foreground services in response to transmitter state changes. Any state other
 * than NotPaired starts them right away, while a NotPaired state starts them only when the
 * transmitter service has a pairing start time.
 */
package app.loader

import android.content.Context

import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxState
import com.fendaria.coresdk.g7txkit.g7core.G7Core

import kotlinx.coroutines.flow.FlowCollector

class TxStateFlowCollector(
    private val core: G7Core,
    private val context: Context
) : FlowCollector<TxState> {
    override suspend fun emit(state: TxState) {
        when (state) {
            is TxState.NotPaired -> {
                val serv = core.txService
                // Only start the foreground services while a pairing is in progress
                if (serv.getPairingStartTime() != null) {
                    core.startForegroundServices(context)
                }
            }
            else -> {
                // This runs again for every emitted state, including repeats of the same state.
                core.startForegroundServices(context)
            }
        }
    }
}
