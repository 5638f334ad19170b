/*
 * Runs as a suspend lambda that writes g7TxControllerCache to the database. Each user command
 * request becomes an entity, the cache itself becomes a TxControllerCacheEntity, and both go to
 * txControllerCacheDao.writeCache in a single call. The lambda yields true when the write
 * completes and false when it throws, reporting the exception through
 * repository.notifyDatabaseError. A label of 0 is the first entry and 1 is a resumption after
 * writeCache suspended. create and invoke build and start a fresh instance for each run.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.fendaria.coresdk.g7txkit.persistence.repositories

import com.fendaria.coresdk.g7txkit.persistence.daos.TxControllerCacheDao
import com.fendaria.coresdk.g7txkit.persistence.entities.TxControllerCacheEntity
import com.fendaria.coresdk.transmitterG7.G7UserCmdRequest
import com.fendaria.coresdk.transmitterG7.persistence.G7TxControllerCache
import loader.CharCursor
import app.loader.CodeUnitScheme
import app.loader.SeedRandom
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

class SaveTxControllerMetadataLambda(
    val g7TxControllerCache: G7TxControllerCache,
    val repository: TxServiceRoomRepository,
    completion: Continuation<Any?>,
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Boolean?>, Any?> {

    var label: Int = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return SaveTxControllerMetadataLambda(g7TxControllerCache, repository, completion as Continuation<Any?>) as Continuation<Unit>
    }

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Boolean?>): Any? {
        val result: Continuation<Unit> = create(scope, continuation)
        return (result as SaveTxControllerMetadataLambda).resume(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        return resume(result)
    }

    private fun resume(result: Result<Any?>): Any? {
        val coroutineSuspended: Any? = COROUTINE_SUSPENDED
        // Labels other than 0 and 1 throw IllegalStateException with a message assembled at run
        // time.
        if (label != 0 && label != 1) {
            // The error message is kept encoded and built here.
            val seed = SeedRandom.seed()
            // Sets the bits where seed and 0x1b05 agree, which is the inverse of seed xor 0x1b05,
            // cut to a Short. Each unit is then shifted down by twice this key plus its index.
            val key = (seed.inv() and 0x1b05.inv() or (0x1b05 and seed)).toShort()
            val codePoints = IntArray(47)
            val cursor = CharCursor("")
            var index = 0
            while (cursor.hasNext()) {
                val unit = cursor.next()
                val scheme = CodeUnitScheme.of(unit)
                codePoints[index] = scheme.encode(scheme.decode(unit) - (key + key + index))
                index++
            }
            throw IllegalStateException(String(codePoints, 0, index))
        }
        var isSucceed: Boolean
        if (this.label == 0) {
            // Rethrows a failure passed to the first entry before any mapping or writing happens.
            result.getOrThrow()
            val userCmdRequest: Iterable<G7UserCmdRequest>? = g7TxControllerCache.userCmdRequests
            val clientCommands = if (userCmdRequest != null) {
                // Sizes the list exactly for a Collection and falls back to 10 for other
                // iterables. For example, a List of 3 requests gives capacity 3. Errors in this
                // mapping are not caught, so they propagate instead of returning false.
                buildList(capacity = if (userCmdRequest is Collection<*>) userCmdRequest.size else 10) {
                    for (source in userCmdRequest) {
                        add(asEntity(source))
                    }
                }
            } else {
                // A null request list still writes the cache, just with no client commands.
                emptyList()
            }
            val cacheEntity: TxControllerCacheEntity = asEntity(g7TxControllerCache)
            try {
                val dao: TxControllerCacheDao = repository.txControllerCacheDao
                // Set before writeCache so that a resumed call lands in the else branch.
                this.label = 1
                if (dao.writeCache(cacheEntity, clientCommands, this) === coroutineSuspended) return coroutineSuspended
                // Reached only when writeCache returned without suspending.
                isSucceed = true
            } catch (e: Exception) {
                repository.notifyDatabaseError(e)
                isSucceed = false
            }
        } else {
            try {
                // A write that failed while suspended rethrows here and is reported the same way
                // as a direct failure.
                result.getOrThrow()
                isSucceed = true
            } catch (e: Exception) {
                repository.notifyDatabaseError(e)
                isSucceed = false
            }
        }
        return isSucceed
    }
}
