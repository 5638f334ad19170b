/*
 * Runs as a suspend lambda in a CoroutineScope that reads the controller cache through
 * repository.txControllerCacheDao.readCache. It converts the row with asTxControllerCache into a
 * G7TxControllerCache. create builds a fresh instance bound to a new completion, and invoke starts
 * that instance at once. A label of 0 marks the first entry and 1 marks a resumption after
 * readCache suspended. Any exception from the read goes to repository.notifyDatabaseError, and the
 * lambda then yields null instead of throwing.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.fendaria.coresdk.g7txkit.persistence.repositories

import com.fendaria.coresdk.g7txkit.persistence.daos.TxControllerCacheDao
import com.fendaria.coresdk.g7txkit.persistence.entities.TxControllerCacheWithClientCommands
import com.fendaria.coresdk.transmitterG7.persistence.G7TxControllerCache
import loader.CharCursor
import app.loader.CodeUnitScheme
import app.loader.SeedProvider
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

class LoadTxControllerMetadataLambda(
    val repository: TxServiceRoomRepository,
    completion: Continuation<Any?>,
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<G7TxControllerCache?>, Any?> {

    var label: Int = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return LoadTxControllerMetadataLambda(repository, completion as Continuation<Any?>) as Continuation<Unit>
    }

    override fun invoke(scope: CoroutineScope, continuation: Continuation<G7TxControllerCache?>): Any? {
        val result: Continuation<Unit> = create(scope, continuation)
        return (result as LoadTxControllerMetadataLambda).resume(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        return resume(result)
    }

    private fun resume(result: Result<Any?>): Any? {
        val coroutineSuspended: Any? = COROUTINE_SUSPENDED
        // Only labels 0 and 1 are valid states. Any other label throws IllegalStateException with
        // a message assembled at run time.
        if (label != 0 && label != 1) {
            // The error message is kept encoded and built here.
            val seed = SeedProvider.seed()
            // Equals seed xor 0x2a9d, cut to a Short. For example, a seed of 0 gives a key of
            // 0x2a9d.
            val key = ((seed.inv() or 0x2a9d.inv()) and (seed or 0x2a9d)).toShort()
            val otherSeed = SeedProvider.seed()
            // Likewise equals otherSeed xor 0x1fb5. It is subtracted from each decoded unit, while
            // key plus the unit's index is added.
            val shift = (otherSeed.inv() and 0x1fb5 or (0x1fb5.inv() and otherSeed)).toShort()
            val codePoints = IntArray(47)
            val cursor = CharCursor("")
            var index = 0
            while (cursor.hasNext()) {
                val unit = cursor.next()
                val scheme = CodeUnitScheme.of(unit)
                val decoded = scheme.decode(unit)
                codePoints[index] = scheme.encode(decoded + (key + index) - shift)
                index++
            }
            throw IllegalStateException(String(codePoints, 0, index))
        }
        var entity: TxControllerCacheWithClientCommands? = null
        if (label == 0) {
            // A failure handed to the first entry is rethrown here, outside the try, so it
            // propagates rather than being reported.
            result.getOrThrow()
        }
        try {
            val value: Any?
            if (label == 0) {
                val dao: TxControllerCacheDao = repository.txControllerCacheDao
                // Set before the call so that a later invokeSuspend takes the else branch and
                // reads the DAO's value from result.
                this.label = 1
                value = dao.readCache(this)
                if (value === coroutineSuspended) return coroutineSuspended
            } else {
                // On resumption, a failure from readCache surfaces here and is caught below.
                value = result.getOrThrow()
            }
            entity = value as TxControllerCacheWithClientCommands?
        } catch (throwable: Exception) {
            // Any Exception, including one delivered on resumption, is reported and leaves entity
            // null.
            repository.notifyDatabaseError(throwable)
        }
        // Both a missing cache row and a failed read yield null.
        return if (entity != null) asTxControllerCache(entity) else null
    }
}
