/*
 * Starts a collector on txTickTimeFlow, emits one value into txTickTimeMutableSharedFlow, and
 * expects the collector to receive it.
 */
package com.fendaria.coresdk.g6txkit.txservice

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test

/** The transmitter's tick times reach whoever collects them from the provider. */
class TxTickTimeProviderTest {

    @Test
    fun emittedTickReachesACollector() = runBlocking {
        val provider = TxTickTimeProvider()
        // UNDISPATCHED runs the collector up to its first suspension right away, so it has
        // subscribed before the emit below. If the flow does not replay, a later subscriber would
        // miss the value.
        val received = async(start = CoroutineStart.UNDISPATCHED) { provider.txTickTimeFlow.first() }

        provider.txTickTimeMutableSharedFlow.emit(1_700_000_000_000L)

        // The timeout turns a lost value into a failure after one second instead of a hang.
        assertEquals(1_700_000_000_000L, withTimeout(1_000) { received.await() })
    }
}
