/*
 * Reacts to transmitter session state: a not-paired state stops the core service, and any other
 * state asks the core to start its foreground services.
 */
package app.loader

import android.content.Context
import android.content.Intent

import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxState
import com.fendaria.coresdk.g6txkit.g6core.G6Core
import com.fendaria.coresdk.g6txkit.g6core.G6CoreService

import kotlinx.coroutines.flow.FlowCollector

class ForegroundServiceCollector<in T>(
    private val context: Context,
    private val core: G6Core,
) : FlowCollector<TxState> {

    override suspend fun emit(value: TxState) {
        // Every state other than NotPaired calls startForegroundServices again, including a repeat
        // of the same state.
        if (value is TxState.NotPaired) {
            context.stopService(
                Intent(context, G6CoreService::class.java)
            )
        } else {
            core.startForegroundServices(context)
        }
    }
}
