/*
 * Reads the cached controller block with its client commands through txControllerCacheDao and
 * converts it to a G6TxControllerCache, returning null when the read yields nothing or fails.
 */
package com.fendaria.coresdk.g6txkit.persistence.repositories

import com.fendaria.coresdk.g6txkit.persistence.entities.TxControllerCacheWithClientCommands
import com.fendaria.coresdk.transmitter.persistence.G6TxControllerCache

internal suspend fun TxServiceRoomRepository.loadTxControllerMetadataBlock(): G6TxControllerCache? {
    val commands: TxControllerCacheWithClientCommands? = try {
        txControllerCacheDao
            .readCache()
    } catch (e: Exception) {
        // A thrown exception is reported through notifyDatabaseError and swallowed, so callers
        // cannot tell a failed read from an empty one.
        notifyDatabaseError(e)
        null
    }
    return commands?.asTxControllerCache()
}
