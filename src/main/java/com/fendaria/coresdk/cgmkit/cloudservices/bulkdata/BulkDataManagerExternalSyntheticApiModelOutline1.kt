/*
 * Measures the time between an Instant and another temporal value in a caller-chosen unit.
 */
package com.fendaria.coresdk.cgmkit.cloudservices.bulkdata

import java.time.Instant
import java.time.temporal.Temporal
import java.time.temporal.TemporalUnit

object BulkDataManagerExternalSyntheticApiModelOutline1 {
    @JvmStatic
    fun m(instant: Instant, temporal: Temporal, temporalUnit: TemporalUnit): Long {
        // Counts whole units only, and is negative when the temporal lies before the instant.
        return instant.until(temporal, temporalUnit)
    }
}
