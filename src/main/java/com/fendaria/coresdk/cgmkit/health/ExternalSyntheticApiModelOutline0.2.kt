package com.fendaria.coresdk.cgmkit.health

import java.time.Period

object ExternalSyntheticApiModelOutline0 {
    @JvmStatic
    fun m(i: Int): Period {
        // Negative or zero days are accepted; days never roll into months or years.
        return Period.ofDays(i)
    }
}
