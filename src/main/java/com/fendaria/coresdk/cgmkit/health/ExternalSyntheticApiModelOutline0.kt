/*
 * Exposes static java.time helpers that return the Unix epoch instant and a period made only of
 * days.
 */
package com.fendaria.coresdk.cgmkit.health

import java.time.Instant
import java.time.Period

public object ExternalSyntheticApiModelOutline0 {
    @JvmStatic
    public /* synthetic */ fun epoch(): Instant {
        return Instant.EPOCH
    }

    /**
     * The count stays as plain days and is not normalized into months, so a negative i gives a
     * negative period.
     */
    @JvmStatic
    fun m(i: Int): Period {
        return Period.ofDays(i)
    }
}
