/*
 * Supplies the start-of-day time, 00:00, as a shared constant.
 */
package com.fendaria.coresdk.cgmkit.health

import java.time.LocalTime

object ExternalSyntheticApiModelOutline2 {
    @JvmStatic
    fun m(): LocalTime {
        return LocalTime.MIDNIGHT
    }
}
