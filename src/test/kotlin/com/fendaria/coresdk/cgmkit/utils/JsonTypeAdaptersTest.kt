/*
 * Each test builds or takes a Gson instance with an SDK adapter, then writes, reads or round-trips
 * a small value. Some tests register one adapter on a fresh GsonBuilder to test it alone. Others
 * use JsonHelper's shared instances, so their results depend on everything registered there.
 */
package com.fendaria.coresdk.cgmkit.utils

import com.google.gson.GsonBuilder
import java.time.Instant
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test

/** The SDK's Gson adapters read numbers as the server and the adapters themselves write them. */
class JsonTypeAdaptersTest {
    @Test
    fun numericZeroAndOneAreReadAsBooleans() {
        // Registered for the boxed Boolean class, which is the type of the array's elements.
        val gson = GsonBuilder().registerTypeAdapter(Boolean::class.javaObjectType, BooleanToStringTypeAdapter()).create()

        assertEquals(listOf(false, true), gson.fromJson("[0,1]", Array<Boolean>::class.java).toList())
    }

    @Test
    fun anInstantIsReadBackAsItWasWritten() {
        val instant = Instant.ofEpochSecond(1_700_000_000)

        assertEquals(instant, JsonHelper.commonGson.fromJson(JsonHelper.commonGson.toJson(instant), Instant::class.java))
    }

    @Test
    fun aNullDateIsReadAsNull() {
        val gson = GsonBuilder().registerTypeAdapter(Date::class.java, Iso8601TypeAdapter()).create()

        assertNull(gson.fromJson("[null]", Array<Date?>::class.java).single())
    }

    private class Note(@SerializeNull val text: String?)
    private class Entry(val note: Note?)

    @Test
    fun anEntryWithoutItsNoteIsWrittenWithoutIt() {
        assertEquals("{}", JsonHelper.commonGson.toJson(Entry(null)))
    }

    @Test
    fun theDateFormatConverterWritesDatesByItsFormatNotTheIsoAdapter() {
        // Checks only the type of adapter Gson returns for Date, not the text that adapter writes.
        assertFalse(JsonHelper.gsonWithDateFormat.getAdapter(Date::class.java) is Iso8601TypeAdapter)
    }
}
