/*
 * Converts a millisecond count into a Duration, so negative counts give negative durations.
 */
package com.fendaria.coresdk.cgmkit.cloudservices.bulkdata

import java.time.Duration

object BulkDataManagerExternalSyntheticApiModelOutline2 {
    @JvmStatic
    fun m(millis: Long): Duration {
        return Duration.ofMillis(millis)
    }
}
