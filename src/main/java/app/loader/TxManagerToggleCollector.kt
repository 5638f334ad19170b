/*
 * Reacts to a stream of enabled flags by creating the service's G6 transmitter manager on demand.
 * A true value, when the service reports no manager yet, builds a TxManagerG6 on the main
 * dispatcher and stores it on the service. The manager is built from the service's context,
 * repository, configuration, pairing strategy and loggers. The service itself acts as its delegate
 * and command delegate. A false value, or a true value while a manager exists, changes nothing.
 */
package app.loader

import com.fendaria.coresdk.cgmkit.dexlog.IDeveloperLogger
import com.fendaria.coresdk.g6txkit.txservice.TxService
import com.fendaria.coresdk.transmitter.TxManagerG6
import com.fendaria.coresdk.transmitter.protocol.SystemTimeProtocol
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import java.util.Date

class TxManagerToggleCollector<T>(
    private val service: TxService
) : FlowCollector<Boolean> {
    /**
     * The existence check runs on the collector's current dispatcher. Only the construction and
     * assignment move to Main, and emit suspends until they finish.
     */
    override suspend fun emit(enabled: Boolean) {
        // Create the TxManager on the main thread when enabled and none exists yet
        if (enabled && !service.hasTxManager()) {
            withContext(Dispatchers.Main) {
                service.txManager = TxManagerG6(
                    appContext = service.context,
                    persistenceDelegate = service.txServiceRepository,
                    configuration = service.g6Config,
                    systemTimeProvider = object : SystemTimeProtocol {
                        // Reads service.timeProvider on every date() call, so the manager gets the
                        // provider's current time rather than a value fixed at construction.
                        override fun date(): Date =
                            Date(service.timeProvider.currentTime.epochTime)
                    },
                    delegate = service,
                    txCommandDelegate = service,
                    developerLogger = object : IDeveloperLogger {
                        // Each level forwards tag and message unchanged to
                        // service.developerLogger, which is looked up again on every call.
                        override fun d(tag: String, message: String) {
                            service.developerLogger.d(tag, message)
                        }

                        override fun e(tag: String, message: String) {
                            service.developerLogger.e(tag, message)
                        }

                        override fun i(tag: String, message: String) {
                            service.developerLogger.i(tag, message)
                        }

                        override fun v(tag: String, message: String) {
                            service.developerLogger.v(tag, message)
                        }

                        override fun w(tag: String, message: String) {
                            service.developerLogger.w(tag, message)
                        }
                    },
                    pairingPinStrategy = service.pairingPinStrategy
                )
            }
        }
    }
}
