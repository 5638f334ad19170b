/*
 * Prompts the TimeLossStateManager to update its time-loss state each time a flow emits a TxState.
 * Both emit overloads route through the seed-keyed dispatcher.
 */
package app.loader

import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxState
import com.fendaria.coresdk.cgmkit.timelossstatemanager.TimeLossStateManager
import kotlinx.coroutines.flow.FlowCollector

class TimeLossStateCollector<T>(@JvmField val manager: TimeLossStateManager) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        this.call(433167, value)
    }

    suspend fun emit(txState: TxState) {
        this.call(110713, txState)
    }

    // Selects the branch by n modulo a key derived from SeedProvider.
    private suspend fun call(n: Int, vararg variables: Any?): Any? {
        val seed = SeedProvider.seed()
        return when (n % (seed xor 0x5748c38c)) {
            1 -> {
                val txState = variables[0] as TxState?
                this.manager.updateTimeLossState()

                return Unit
            }
            863 -> {
                val t: T = variables[0] as T
                // The generic path casts to non-null TxState, so a null item throws here.
                emit(t as TxState)

                return Unit
            }
            else -> null
        }
    }
}
