/*
 * Registers a fixed ITimeProvider in InjectedValues, then builds G6ExpirationInfo with an end time
 * eight hours after that clock's now and reads expirationStatus.
 */
package com.fendaria.coresdk.g6txkit.txstatemanager.models

import com.fendaria.cgmfoundation.dexfoundation.InjectedValues
import com.fendaria.cgmfoundation.systemstate.txsessionstate.ExpirationStatus
import com.fendaria.cgmfoundation.timeprovider.CalculatedTime
import com.fendaria.cgmfoundation.timeprovider.ITimeProvider
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test

/** The session-expiry warning band a G6 session is in, from the time left until its end. */
class G6ExpirationInfoTest {
    private val now = 1_700_000_000_000L

    /**
     * The clock is set only if none is registered yet, because InjectedValues is shared across the
     * process. If another test set a clock first, its time is used instead of now.
     */
    init {
        if (InjectedValues.getValueOrNull(ITimeProvider::class) == null) {
            InjectedValues.set(ITimeProvider::class, object : ITimeProvider {
                override fun getCurrentTime() = CalculatedTime(now, true)
                override suspend fun synchronizeTimeWithServer() = Unit
            })
        }
    }

    @Test
    fun eightHoursLeftIsInTheTwentyFourHourBand() {
        // End time is now + 28_800_000 ms.
        val info = G6ExpirationInfo(CalculatedTime(now + TimeUnit.HOURS.toMillis(8), true))

        assertEquals(ExpirationStatus.ExpiresInTwentyFourHoursOrLess, info.expirationStatus)
    }
}
