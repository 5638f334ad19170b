/*
 * Exposes the millisecond ChronoUnit through a single static accessor callable from Java.
 */
package com.fendaria.coresdk.cgmkit.cloudservices.bulkdata

import java.time.temporal.ChronoUnit

object BulkDataManagerExternalSyntheticApiModelOutline0 {
    @JvmStatic
    fun m(): ChronoUnit {
        return ChronoUnit.MILLIS
    }
}
