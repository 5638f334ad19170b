/*
 * Starts a free-space calculation on the G6Core disk space service when a flow emits true. On
 * false it only returns Unit. Items arrive through either emit overload and are routed by the
 * seed-keyed dispatcher.
 */
package app.loader

import com.fendaria.coresdk.g6txkit.g6core.G6Core
import kotlinx.coroutines.flow.FlowCollector

class FreeSpaceCollector<T>(@JvmField val core: G6Core) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        this.call(470071, value)
    }

    suspend fun emit(isBluetoothEnabled: Boolean) {
        this.call(5273, isBluetoothEnabled)
    }

    // Selects the branch by n modulo a key derived from SeedProvider.
    private suspend fun call(n: Int, vararg variables: Any?): Any? {
        val seed = SeedProvider.seed()
        return when (n % (seed xor 0x5748c38c)) {
            1 -> {
                val isBluetoothEnabled = variables[0] as Boolean
                // No false branch exists, so a disabled value leaves disk space state as it is.
                if (isBluetoothEnabled) {
                    this.core.diskSpaceService.calculateFreeSpace()
                }

                return Unit
            }
            863 -> {
                val t: T = variables[0] as T
                emit(t as Boolean)

                return Unit
            }
            else -> null
        }
    }
}
