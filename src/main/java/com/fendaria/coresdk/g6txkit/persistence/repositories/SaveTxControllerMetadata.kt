/*
 * Converts a G6TxControllerCache and its user commands to entities and writes them together in one
 * DAO call, reporting success as a Boolean.
 */
package com.fendaria.coresdk.g6txkit.persistence.repositories

import com.fendaria.coresdk.transmitter.persistence.G6TxControllerCache

internal suspend fun TxServiceRoomRepository.saveTxControllerMetadataBlock(
    txControllerCache: G6TxControllerCache,
): Boolean {
    // Each command entity is tagged with the cache's txId, and a null command list becomes empty,
    // so the cache row is still written.
    val userCommands = txControllerCache
        .userCommands
        ?.map { txCommand -> txCommand.asEntity(txId = txControllerCache.txId) }
        .orEmpty()
    val cacheEntity = txControllerCache.asEntity()
    return try {
        txControllerCacheDao.writeCache(
            cache = cacheEntity,
            clientCommands = userCommands,
        )
        true
    } catch (e: Exception) {
        notifyDatabaseError(e)
        false
    }
}
