/*
 * Holds at most one G7TxController at a time and builds it from pairing metadata, either loaded
 * from persistence at construction or supplied later as new pairing information. The controller
 * sits behind a hand-written Lazy whose value is set only by an explicit initialize call, never on
 * first read. setPairingInformation terminates any current controller, saves fresh metadata, swaps
 * in a new initializer and builds a controller only when pairing info is given. Callers should
 * check hasTxController before reading txController, which throws when no controller exists.
 * Pairing changes and tearDown are synchronized on the manager.
 */
package com.fendaria.coresdk.transmitterG7

import android.content.Context
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxProduct
import com.fendaria.cgmfoundation.systemstate.txsessionstate.canConnect
import com.fendaria.coresdk.cgmkit.dexlog.IDeveloperLogger
import com.fendaria.coresdk.transmitterG7.persistence.G7ControllerCacheDelegate
import com.fendaria.coresdk.transmitterG7.persistence.G7PersistenceDelegate
import com.fendaria.coresdk.transmitterG7.persistence.G7TxControllerCache
import com.fendaria.coresdk.transmitterG7.protocol.SystemTimeProtocol
import kotlin.Lazy
import kotlin.UninitializedPropertyAccessException

@ExperimentalUnsignedTypes
internal class TxManagerG7(
    private val appContext: Context,
    private val persistenceDelegate: G7PersistenceDelegate,
    private val configuration: G7TxConfiguration,
    private val systemTimeProvider: SystemTimeProtocol,
    private val delegate: G7Delegate,
    private val userCommandDelegate: G7UserCommandDelegate,
    private val developerLogger: IDeveloperLogger,
    private val supportedProducts: List<TxProduct>,
) : ITxManagerG7 {

    /**
     * Reading value before initialize runs fails with a NullPointerException from the !! operator,
     * and calling initialize again replaces the held controller.
     */
    @ExperimentalUnsignedTypes
    class LazyTxControllerInitializer(
        private val appContext: Context,
        private val configuration: G7TxConfiguration,
        private val systemTimeProvider: SystemTimeProtocol,
        private val delegate: G7Delegate,
        private val userCommandDelegate: G7UserCommandDelegate,
        private val developerLogger: IDeveloperLogger,
        private val supportedProducts: List<TxProduct>,
    ) : Lazy<G7TxController> {

        private var txController: G7TxController? = null

        override val value: G7TxController
            get() = txController!!

        override fun isInitialized(): Boolean {
            return txController != null
        }

        fun initialize(cacheDelegate: G7ControllerCacheDelegate) {
            // Only products whose canConnect is true are passed to the controller.
            txController = G7TxController(
                appContext,
                cacheDelegate,
                configuration,
                systemTimeProvider,
                developerLogger,
                delegate,
                supportedProducts.filter { it.canConnect },
                userCommandDelegate
            )
        }
    }

    private var currentTxControllerInitializer: LazyTxControllerInitializer =
        LazyTxControllerInitializer(
            appContext, configuration, systemTimeProvider,
            delegate, userCommandDelegate, developerLogger, supportedProducts
        )

    override val txController: G7TxController
        get() {
            if (!currentTxControllerInitializer.isInitialized()) {
                // Throws a clear uninitialized-access error here instead of letting value fail on
                // its !! null check.
                throw UninitializedPropertyAccessException("")
            }
            return currentTxControllerInitializer.value
        }

    override val hasTxController: Boolean
        get() {
            return currentTxControllerInitializer.isInitialized()
        }

    init {
        persistenceDelegate.loadTxControllerMetadata()?.let {
            // Builds no controller when nothing was saved or the saved pairing code is empty.
            if (it.txPairingCode.isNotEmpty()) {
                currentTxControllerInitializer.initialize(
                    G7ControllerCacheDelegate(
                        it,
                        persistenceDelegate
                    )
                )
            }
        }
    }

    @Synchronized
    override fun setPairingInformation(pairingInfo: PairingInformation?) {
        if (currentTxControllerInitializer.isInitialized()) {
            // The old controller is terminated before its metadata is overwritten and its
            // initializer is dropped.
            txController.terminate()
        }

        // With null pairingInfo this saves a null serial number and an empty pairing code, so on
        // the next startup the init block builds no controller.
        val metadata = G7TxControllerCache(
            pairingInfo?.serialNumber,
            pairingInfo?.pairingCode ?: "",
            null,
            null,
            null,
            false,
            null,
            false,
            UInt.MAX_VALUE,
            0u,
            0u,
            0u,
            0u,
            null
        )
        persistenceDelegate.saveTxControllerMetadata(metadata)

        // The initializer is replaced even when pairingInfo is null, so clearing the pairing makes
        // hasTxController false.
        currentTxControllerInitializer = LazyTxControllerInitializer(
            appContext,
            configuration,
            systemTimeProvider,
            delegate,
            userCommandDelegate,
            developerLogger,
            supportedProducts
        )
        if (pairingInfo != null) {
            currentTxControllerInitializer.initialize(
                G7ControllerCacheDelegate(metadata, persistenceDelegate)
            )
        }
    }

    @Synchronized
    override fun tearDown() {
        // The initializer is kept, so hasTxController stays true after teardown and txController
        // still returns the terminated controller.
        if (currentTxControllerInitializer.isInitialized()) {
            txController.terminate()
        }
    }
}
