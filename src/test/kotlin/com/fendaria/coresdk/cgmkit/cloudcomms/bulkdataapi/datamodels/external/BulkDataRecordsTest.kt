/*
 * Checks two things about bulk data record types: which fields equality ignores, and which null
 * fields JSON leaves out. The first test builds pairs of device-settings and inventory records
 * that differ only in time values. The inventory pair also differs in a random UUID. It expects a
 * hash set of each pair to hold one entry. The second test serialises a workout whose optional
 * fields are null through the SDK's date-format Gson, then searches the text for two keys.
 */
package com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.datamodels.external

import com.fendaria.cgmfoundation.timeprovider.CalculatedTime
import com.fendaria.coresdk.cgmkit.health.enums.SourcePlatform
import com.fendaria.coresdk.cgmkit.utils.JsonHelper
import java.util.Date
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

/** Bulk data records: the records that are sent again only when they change, and a workout as it is posted. */
class BulkDataRecordsTest {
    @Test
    fun settingsAndInventoryRecordedAtDifferentTimesAreOneEntryOfAHashSet() {
        // Both time arguments of the settings record get the same string, so two calls differ only
        // in those time fields.
        fun settings(time: String) = BulkDataDeviceSettings(time, time, true, false, false, "en", "1.0", "SW1", "TX1")
        assertEquals(1, hashSetOf(settings("2024-05-01T08:00:00Z"), settings("2024-05-02T08:00:00Z")).size)

        fun inventory(time: Long) = BulkDataInventory(Date(time), UUID.randomUUID(), "TX1", "FW1", "SW1", 5u, "SW2", "1.0",
            "Phone", "15", listOf(InventoryAccessory("Phone", null, AccessoryType.Phone)))
        // Times 0 and 60_000 ms are one minute apart, and each call draws a fresh random UUID. A
        // size of 1 therefore means equals and hashCode skip both the date and the UUID.
        assertEquals(1, hashSetOf(inventory(0), inventory(60_000)).size)
    }

    @Test
    fun aWorkoutWithoutMetadataOrDistanceUnitPostsNeither() {
        val time = CalculatedTime(0, true)
        val workout = BulkDataWorkoutActivity("w1", SourcePlatform.Fendaria, "Yoga", time, time, null, true, null, null, null,
            null, null, null, null, null, null, null, null, null, time, 30, RecordStatus.Updated)
        val json = workout.toJson { JsonHelper.toJsonWithDateFormat(it) }
        // The JSON is passed as the failure message, so a failing run prints exactly what would be
        // posted.
        assertFalse(json, json.contains("Metadata") || json.contains("DistanceUnits"))
    }
}
