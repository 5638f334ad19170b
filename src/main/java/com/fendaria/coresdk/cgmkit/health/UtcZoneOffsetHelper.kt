/*
 * Gives the fixed UTC zone offset to callers that need one.
 */
package com.fendaria.coresdk.cgmkit.health

import java.time.ZoneOffset

object UtcZoneOffsetHelper {
    fun utcOffset(): ZoneOffset {
        return ZoneOffset.UTC
    }
}
