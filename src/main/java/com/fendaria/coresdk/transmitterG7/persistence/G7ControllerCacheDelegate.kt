package com.fendaria.coresdk.transmitterG7.persistence

// Missing from the first commit: written from its callers. Holds the controller's cache and saves every change of
// it through the persistence delegate (as G6TxControllerCacheDelegate does for the G6).
@ExperimentalUnsignedTypes
class G7ControllerCacheDelegate(
    txControllerCache: G7TxControllerCache,
    private val persistence: G7PersistenceDelegate
) {
    var txControllerCache: G7TxControllerCache = txControllerCache
        private set

    fun update(change: (G7TxControllerCache) -> G7TxControllerCache) {
        txControllerCache = change(txControllerCache)
        persistence.saveTxControllerMetadata(txControllerCache)
    }
}
