package com.fendaria.coresdk.cgmkit.persistence.model

import org.junit.Assert.assertEquals
import org.junit.Test

/** The sensor pairing kept on the phone (milliseconds) and as the settings server holds it (seconds and milliseconds). */
class SensorPairingInformationTest {
    @Test
    fun theSessionEndIsConvertedBetweenMillisecondsAndSeconds() {
        val server = SensorPairingInformation.toServerModel(SensorPairingInformation("123456", "SN1", 864_000_000L))
        assertEquals(864_000.0, server.expectedEndOfSessionTime, 0.0)
        assertEquals(864_000_000u, server.expectedEndOfSessionTimeMsecs)
        assertEquals(864_000_000L, SensorPairingInformation.fromServerModel(server).expectedEndOfSessionTime)
    }
}
