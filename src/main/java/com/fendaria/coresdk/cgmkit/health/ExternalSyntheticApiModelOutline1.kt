/*
 * Attaches a zone to a local date-time.
 */
package com.fendaria.coresdk.cgmkit.health

import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime

object ExternalSyntheticApiModelOutline1 {
    @JvmStatic
    fun m(localDateTime: LocalDateTime, zoneId: ZoneId): ZonedDateTime {
        // Gap times shift forward by the gap length; overlaps keep the earlier offset.
        return localDateTime.atZone(zoneId)
    }
}
