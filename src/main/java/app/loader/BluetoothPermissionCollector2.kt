/*
 * Logs a Bluetooth-allowed or Bluetooth-denied event to the given IEventLogger for each Boolean
 * permission value a flow emits. The generic emit and the Boolean emit both go through the
 * seed-keyed dispatcher. Its 863 branch casts the item and calls the typed overload. Branch 1
 * picks the event to log.
 */
package app.loader

import com.fendaria.coresdk.cgmkit.eventlogger.IEventLogger
import com.fendaria.coresdk.cgmkit.eventlogger.eventloggerhelper.logBluetoothAllowedEvent
import com.fendaria.coresdk.cgmkit.eventlogger.eventloggerhelper.logBluetoothDeniedEvent
import kotlinx.coroutines.flow.FlowCollector

class BluetoothPermissionCollector2<T>(@JvmField val logger: IEventLogger) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        this.call(227559, value)
    }

    suspend fun emit(isBluetoothPermissionGranted: Boolean) {
        this.call(173977, isBluetoothPermissionGranted)
    }

    // Selects the branch by n modulo a key derived from SeedProvider.
    private suspend fun call(n: Int, vararg variables: Any?): Any? {
        val seed = SeedProvider.seed()
        return when (n % (seed xor 0x5748c38c)) {
            1 -> {
                val isBluetoothPermissionGranted = variables[0] as Boolean
                if (isBluetoothPermissionGranted) {
                    logger.logBluetoothAllowedEvent()
                } else {
                    logger.logBluetoothDeniedEvent()
                }

                return Unit
            }
            863 -> {
                val t: T = variables[0] as T
                // Re-entering the typed overload means the generic path logs only through the same
                // dispatcher route as direct Boolean calls.
                emit(t as Boolean)

                return Unit
            }
            else -> null
        }
    }
}
