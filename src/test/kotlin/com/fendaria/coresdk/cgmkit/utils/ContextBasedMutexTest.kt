package com.fendaria.coresdk.cgmkit.utils

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertFalse
import org.junit.Test

/** The lock is reentrant for the context that holds it, and only for that one. */
class ContextBasedMutexTest {
    @Test
    fun aCoroutineStartedUnderTheLockWaitsForALaterHolder() = runBlocking {
        val mutex = ContextBasedMutex()
        val otherHolds = CompletableDeferred<Unit>()
        val otherReleases = CompletableDeferred<Unit>()
        var ranWhileOtherHeld = false
        lateinit var started: Job
        mutex.withLock {
            // Started under the lock, it inherits the lock's mark and runs once the lock has been released.
            started = launch(currentCoroutineContext().minusKey(Job)) {
                otherHolds.await()
                mutex.withLock { ranWhileOtherHeld = !otherReleases.isCompleted }
            }
        }
        launch { mutex.withLock { otherHolds.complete(Unit); yield(); otherReleases.complete(Unit) } }
        started.join()
        assertFalse(ranWhileOtherHeld)
    }
}
