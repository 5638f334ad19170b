/*
 * Reacts to Boolean Bluetooth-enabled values from a flow through the given BleStateMonitor. On
 * true the monitor subscribes to its publishers. On false it publishes an Unavailable state that
 * carries the monitor's unauthorized reason. Both emit overloads pass their value to the
 * seed-keyed dispatcher, whose generic branch casts to Boolean and re-enters the typed overload.
 */
package app.loader

import com.fendaria.coresdk.cgmkit.osservices.blemonitor.BleStateMonitor
import com.fendaria.coresdk.cgmkit.osservices.blemonitor.models.BleState
import kotlinx.coroutines.flow.FlowCollector

class BleStateCollector<T>(@JvmField val monitor: BleStateMonitor) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        this.call(248647, value)
    }

    suspend fun emit(isBluetoothEnabled: Boolean) {
        this.call(279417, isBluetoothEnabled)
    }

    // Selects the branch by n modulo a key derived from SeedProvider.
    private suspend fun call(n: Int, vararg variables: Any?): Any? {
        val seed = SeedProvider.seed()
        return when (n % (seed xor 0x5748c38c)) {
            1 -> {
                val isBluetoothEnabled = variables[0] as Boolean

                if (isBluetoothEnabled) {
                    BleStateMonitor.`access$subscribeToPublishers`(this.monitor)
                } else {
                    // The reason is read from the monitor at the moment false arrives, so it
                    // matches the monitor's state at that time.
                    BleStateMonitor.`access$launchConditionallyPublishState`(this.monitor, BleState.Unavailable(BleStateMonitor.`access$getUnauthorizedReason$p`(this.monitor)))
                }

                return Unit
            }
            863 -> {
                val t: T = variables[0] as T
                // A value that is not a Boolean fails this cast with a ClassCastException before
                // any monitor call.
                emit(t as Boolean)

                return Unit
            }
            else -> {
                return null
            }
        }
    }
}
