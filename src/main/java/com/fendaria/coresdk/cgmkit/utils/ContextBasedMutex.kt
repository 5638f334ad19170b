package com.fendaria.coresdk.cgmkit.utils

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import java.util.UUID
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import app.loader.KeyedContextElement

class ContextBasedMutex {
    private val key by lazy {
        object : CoroutineContext.Key<KeyedContextElement> {
            val id: UUID = UUID.randomUUID()
        }
    }

    private val mutex = Mutex()

    fun isLocked(): Boolean = mutex.isLocked

    suspend fun <T> withLock(block: suspend () -> T): T {
        // The lock is held here when the mark of this context owns it.
        val contextElement = coroutineContext[key]
        if (contextElement != null && mutex.holdsLock(contextElement)) {
            // Reentrant call: run the block without locking again.
            return block()
        } else {
            // Mark the context so nested calls can detect the held lock.
            return withContext(KeyedContextElement(key)) {
                lockAndRun(block)
            }
        }
    }

    private suspend fun <T> lockAndRun(block: suspend () -> T): T {
        mutex.lock(coroutineContext[key])
        return try {
            block.invoke()
        } finally {
            mutex.unlock()
        }
    }
}
