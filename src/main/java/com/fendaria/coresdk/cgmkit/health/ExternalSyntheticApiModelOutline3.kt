/*
 * Applies a temporal adjuster to a local date-time and returns a new adjusted value, leaving the
 * input unchanged.
 */
package com.fendaria.coresdk.cgmkit.health

import java.time.LocalDateTime
import java.time.temporal.TemporalAdjuster

object ExternalSyntheticApiModelOutline3 {
    @JvmStatic
    fun m(localDateTime: LocalDateTime, temporalAdjuster: TemporalAdjuster): LocalDateTime {
        return localDateTime.with(temporalAdjuster)
    }
}
