/*
 * Builds PenSettings through one helper that fixes every field except the two CalculatedTime
 * values, then compares a pair whose times differ. Both equals and hashCode must ignore
 * appSyncTime and recordLastUpdatedTime. The set-size check needs matching hash codes as well as
 * equality.
 */
package com.fendaria.coresdk.cgmkit.pendataservice.models

import com.fendaria.cgmfoundation.timeprovider.CalculatedTime
import com.fendaria.coresdk.cgmkit.pendataservice.enums.PenManufacturer
import org.junit.Assert.assertEquals
import org.junit.Test

/** Pen settings that differ only in their sync and update times are one key in a set. */
class PenSettingsTest {
    private fun settings(syncTime: Long, updateTime: Long) = PenSettings(
        deviceID = "pen-1", penName = "My pen", deviceManufacturer = PenManufacturer.Lilly, deviceModel = "cap",
        primeDetection = true, primeMaximumUnits = 2, primeMaximumTimeGapInMinutes = 15,
        primeAlgorithmVersion = "1", appSyncTime = CalculatedTime(syncTime, true),
        recordLastUpdatedTime = CalculatedTime(updateTime, true)
    )

    @Test
    fun settingsDifferingOnlyInTimesAreOneKey() {
        val first = settings(1_700_000_000_000, 1_700_000_000_000)
        // Sync time is ten minutes and update time fifteen minutes later than in first.
        val later = settings(1_700_000_600_000, 1_700_000_900_000)
        assertEquals(first, later)
        assertEquals(1, hashSetOf(first, later).size)
    }
}
