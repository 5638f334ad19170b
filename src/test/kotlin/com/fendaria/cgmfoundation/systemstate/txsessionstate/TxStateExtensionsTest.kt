/*
 * Checks list extensions on queued user commands and the countdown of transmitter life from an
 * activation time to a given date.
 */
package com.fendaria.cgmfoundation.systemstate.txsessionstate

import com.fendaria.cgmfoundation.timeprovider.CalculatedTime
import java.util.Date
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** What the state managers and alerts read from a transmitter's state: queued commands and its remaining life. */
class TxStateExtensionsTest {
    private val queued = CalculatedTime(5_000L, true)

    @Test
    fun queuedCommandsTellAStopFromACalibration() {
        val calibrate = PendingUserCommand(UserCommandType.Calibrate, queued)
        val stop = PendingUserCommand(UserCommandType.Stop, queued, stopReason = ManualStopReason.Other)

        // A list holding only a calibration has no stop, so pendingStopCommand is null. Once the
        // stop is added, that same object is returned.
        assertFalse(listOf(calibrate).isStopPending())
        assertTrue(listOf(calibrate).isCalibrationPending())
        assertNull(listOf(calibrate).pendingStopCommand())
        assertTrue(listOf(calibrate, stop).isStopPending())
        assertEquals(stop, listOf(calibrate, stop).pendingStopCommand())
    }

    @Test
    fun transmitterLifeCountsDownFromActivation() {
        val activated = CalculatedTime(0L, true)
        val day = TimeUnit.DAYS.toMillis(1)

        // Life is 110 days from activation, so at day 90 twenty days remain. At day 200, past the
        // end, the result is 0 rather than negative.
        assertEquals(TimeUnit.DAYS.toSeconds(110), activated.transmitterLifeRemaining(Date(0L)))
        assertEquals(TimeUnit.DAYS.toSeconds(20), activated.transmitterLifeRemaining(Date(90 * day)))
        assertEquals(0L, activated.transmitterLifeRemaining(Date(200 * day)))
    }
}
