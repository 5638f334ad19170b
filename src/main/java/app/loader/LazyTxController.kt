/*
 * Holds a transmitter controller that is built only when initialize is called, so its fixed
 * dependencies are gathered at construction while its cache delegate is supplied later. Until then
 * isInitialized returns false and reading value fails.
 */
package app.loader

import android.content.Context
import com.fendaria.coresdk.blecommunication.PairingPinStrategy
import com.fendaria.coresdk.cgmkit.dexlog.IDeveloperLogger
import com.fendaria.coresdk.transmitter.G6Configuration
import com.fendaria.coresdk.transmitter.G6Delegate
import com.fendaria.coresdk.transmitter.G6TxController
import com.fendaria.coresdk.transmitter.command.G6UserCommandDelegate
import com.fendaria.coresdk.transmitter.persistence.G6TxControllerCacheDelegate
import com.fendaria.coresdk.transmitter.protocol.SystemTimeProtocol
import kotlin.ExperimentalUnsignedTypes
import kotlin.Lazy

@ExperimentalUnsignedTypes
class LazyTxController(
    private val appContext: Context,
    private val configuration: G6Configuration,
    private val systemTimeProvider: SystemTimeProtocol,
    private val delegate: G6Delegate,
    private val txCommandDelegate: G6UserCommandDelegate,
    private val developerLogger: IDeveloperLogger,
    private val pairingPinStrategy: PairingPinStrategy,
) : Lazy<G6TxController> {
    /**
     * Null until initialize runs; each later call replaces it with a fresh controller.
     */
    private var txController: G6TxController? = null
    /**
     * Callers must call initialize first, because the non-null assertion throws a
     * NullPointerException while the controller is still null.
     */
    override val value: G6TxController
        get() = txController!!
    override fun isInitialized(): Boolean = txController != null

    /**
     * Combines the dependencies stored at construction with the given cache delegate.
     */
    fun initialize(g6TxControllerCacheDelegate: G6TxControllerCacheDelegate) {
        txController =
            G6TxController(
                appContext,
                g6TxControllerCacheDelegate,
                configuration,
                systemTimeProvider,
                delegate,
                txCommandDelegate,
                developerLogger,
                pairingPinStrategy
            )
    }
}
