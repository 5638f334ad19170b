/*
 * Interface for saving G7TxControllerCache metadata, with a Boolean reporting success, and for
 * loading it back, possibly as null.
 */
package com.fendaria.coresdk.transmitterG7.persistence

import kotlin.ExperimentalUnsignedTypes

@ExperimentalUnsignedTypes
interface G7PersistenceDelegate {
    fun saveTxControllerMetadata(metadata: G7TxControllerCache): Boolean

    fun loadTxControllerMetadata(): G7TxControllerCache?
}
