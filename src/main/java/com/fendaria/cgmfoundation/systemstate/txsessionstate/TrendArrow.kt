package com.fendaria.cgmfoundation.systemstate.txsessionstate

// Missing from the first commit: written from its callers (members they use only).
enum class TrendArrow {
    None, DoubleUp, SingleUp, FortyFiveUp, Flat, FortyFiveDown, SingleDown, DoubleDown;

    companion object {
        /** The transmitter's signed rate, in tenths of mg/dL per minute; 127 (0x7F) when it has none. */
        fun fromInt(rawRate: Int): TrendArrow {
            if (rawRate == 127 || rawRate == -128) return None
            val rate = rawRate / 10.0
            return when {
                rate >= 3.0 -> DoubleUp
                rate >= 2.0 -> SingleUp
                rate >= 1.0 -> FortyFiveUp
                rate > -1.0 -> Flat
                rate > -2.0 -> FortyFiveDown
                rate > -3.0 -> SingleDown
                else -> DoubleDown
            }
        }
    }
}
