/*
 * Holds four glucose thresholds, serializable with kotlinx.serialization, with fixed defaults and
 * a conversion from TargetValue.
 */
package com.meldano.global.data.model

import kotlinx.serialization.Serializable

@Serializable
data class GlucoseTargetRange(
    val veryLow: Int,
    val low: Int,
    val high: Int,
    val veryHigh: Int
) {
    companion object {
        val default = GlucoseTargetRange(
            veryLow = 54,
            low = 70,
            high = 180,
            veryHigh = 250
        )
    }
}

/**
 * Names shift: TargetValue.low becomes veryLow and lowTarget becomes low.
 */
fun TargetValue.toGlucoseTargetRange() = GlucoseTargetRange(
    veryLow = this.low,
    low = this.lowTarget,
    high = this.high,
    veryHigh = this.veryHigh
)
