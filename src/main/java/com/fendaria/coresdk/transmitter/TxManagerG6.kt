/*
 * Holds at most one transmitter controller inside a lazy holder and rebuilds it when the
 * transmitter id changes. At construction, persisted metadata with a non-blank id creates the
 * controller straight away. Setting a new id terminates the old controller, saves a fresh cache
 * holding only that id, and swaps in a new holder. Callers should check hasTxController before
 * reading txController, which throws otherwise. Only setTxId and tearDown are synchronized on this
 * instance.
 */
package com.fendaria.coresdk.transmitter

import android.content.Context

import com.fendaria.coresdk.blecommunication.PairingPinStrategy
import com.fendaria.coresdk.cgmkit.dexlog.IDeveloperLogger
import com.fendaria.coresdk.transmitter.command.G6UserCommandDelegate
import com.fendaria.coresdk.transmitter.persistence.G6PersistenceDelegate
import com.fendaria.coresdk.transmitter.persistence.G6TxControllerCache
import com.fendaria.coresdk.transmitter.persistence.G6TxControllerCacheDelegate
import com.fendaria.coresdk.transmitter.protocol.SystemTimeProtocol

import kotlin.ExperimentalUnsignedTypes
import kotlin.UninitializedPropertyAccessException

import app.loader.LazyTxController

/**
 * Responsible for managing the TxController lifecycle. Handles controller instantiation, persistence, and termination
 * of TxController objects.
 */
@ExperimentalUnsignedTypes
class TxManagerG6(
    private val appContext: Context,
    private val persistenceDelegate: G6PersistenceDelegate,
    private val configuration: G6Configuration,
    private val systemTimeProvider: SystemTimeProtocol,
    private val delegate: G6Delegate,
    private val txCommandDelegate: G6UserCommandDelegate,
    private val developerLogger: IDeveloperLogger,
    private val pairingPinStrategy: PairingPinStrategy,
) {

    private var lazyTxController: LazyTxController = LazyTxController(
        appContext,
        configuration,
        systemTimeProvider,
        delegate,
        txCommandDelegate,
        developerLogger,
        pairingPinStrategy,
    )

    val hasTxController: Boolean
        get() = lazyTxController.isInitialized()

    /**
     * Tries to load metadata information from persistence. If the metadata is available and valid, creates a new TxController.
     */
    init {
        val cache = persistenceDelegate.loadTxControllerMetadata()
        // A missing cache or a blank id leaves the holder uninitialized, so hasTxController stays
        // false.
        if (cache != null && cache.txId.isNotBlank()) {
            lazyTxController.initialize(G6TxControllerCacheDelegate(cache, persistenceDelegate))
        }
    }

    /**
     * Returns the current TxController instance, or throws if no controller has been initialized.
     */
    val txController: G6TxController
        get() {
            if (!lazyTxController.isInitialized()) {
                throw UninitializedPropertyAccessException("")
            }
            return lazyTxController.value
        }

    /**
     * Handles the process of setting a transmitter id
     */
    @Synchronized
    fun setTxId(txId: String) {
        // The short-circuit keeps txController from being read, and throwing, when no controller
        // exists. Setting "ABC" twice keeps the first controller and its cached state.
        if (lazyTxController.isInitialized() && txId == txController.transmitterId) {
            return
        }

        // The old controller is terminated first because replacing the holder below drops its only
        // reference here.
        tearDown()
        // All state other than the id is reset, so download flags start false again.
        val cache = G6TxControllerCache(
            txId = txId,
            timeOffsetSeconds = null,
            lastBatteryInfoDownloadTime = null,
            txStaticInfo = null,
            appKeyMetadata = null,
            userCommands = null,
            egvList = null,
            backfillEndTxTime = null,
            isEncryptionInfoDownloaded = false,
            isManifestInfoDownloaded = false
        )
        // This is saved even for a blank id, so the next construction loads no controller.
        persistenceDelegate.saveTxControllerMetadata(cache)
        // A new holder is used so txController can never return the terminated controller.
        lazyTxController = LazyTxController(
            appContext,
            configuration,
            systemTimeProvider,
            delegate,
            txCommandDelegate,
            developerLogger,
            pairingPinStrategy,
        )
        // Passing a blank id clears the transmitter and leaves hasTxController false.
        if (txId.isNotBlank()) {
            lazyTxController.initialize(G6TxControllerCacheDelegate(cache, persistenceDelegate))
        }
    }

    /**
     * Terminates the current controller, if one has been initialized.
     */
    @Synchronized
    fun tearDown() {
        // The guard avoids the throwing getter when nothing was ever initialized.
        if (lazyTxController.isInitialized()) {
           txController.terminate()
        }
    }
}
