package com.fendaria.coresdk.cgmkit.cloudcomms.cloudcore.extensions

import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Test

/** The date-only UTC format keeps to UTC on a phone whose zone is not UTC, so it gives the UTC calendar day. */
class Iso8601FormatTest {
    @Test
    fun dateOnlyUtcFormatIsInUtcOnAPhoneOutsideUtc() {
        val zone = TimeZone.getDefault()
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"))
            assertEquals(0, Iso8601Format.utcWithoutTime.timeZone.getOffset(0L))
            assertEquals(Iso8601Format.utc.timeZone, Iso8601Format.utcWithoutTime.timeZone)
        } finally {
            TimeZone.setDefault(zone)
        }
    }
}
