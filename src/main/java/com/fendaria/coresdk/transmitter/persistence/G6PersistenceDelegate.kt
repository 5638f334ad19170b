package com.fendaria.coresdk.transmitter.persistence

/**
 * Stores and loads the G6 transmitter controller's cache.
 */
@ExperimentalUnsignedTypes
interface G6PersistenceDelegate {
    fun saveTxControllerMetadata(g6TxControllerCache: G6TxControllerCache): Boolean

    fun loadTxControllerMetadata(): G6TxControllerCache?
}
