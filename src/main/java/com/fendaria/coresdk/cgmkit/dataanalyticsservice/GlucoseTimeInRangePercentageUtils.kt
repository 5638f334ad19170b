package com.fendaria.coresdk.cgmkit.dataanalyticsservice

import com.fendaria.cgmfoundation.dataanalyticsservice.GlucoseTimeInRange
import kotlin.math.roundToLong

// The first commit holds this file with its package line only; written from DataAnalyticsService, its caller.
/** Percentages of the time in range. */
internal object GlucoseTimeInRangePercentageUtils {
    /** [count] of [total] in percent; 0 when there is nothing to count. */
    fun makePercentage(count: Int, total: Int): Double =
        if (total == 0) 0.0 else count.toDouble() * 100.0 / total.toDouble()

    /** Each percentage rounded to a whole percent. */
    fun roundPercentages(timeInRange: GlucoseTimeInRange): GlucoseTimeInRange = GlucoseTimeInRange(
        veryLow = round(timeInRange.veryLow),
        low = round(timeInRange.low),
        inRange = round(timeInRange.inRange),
        high = round(timeInRange.high),
        veryHigh = round(timeInRange.veryHigh)
    )

    private fun round(percentage: Double): Double = percentage.roundToLong().toDouble()
}
