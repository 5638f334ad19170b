package com.fendaria.cgmfoundation.dataanalyticsservice

// Missing from the first commit: written from its callers (members they use only).
/** Share of readings (percent) in each glucose range. */
data class GlucoseTimeInRange(
    val veryLow: Double,
    val low: Double,
    val inRange: Double,
    val high: Double,
    val veryHigh: Double
)

/** The range a reading falls in; Error for readings without a glucose value. */
enum class GlucoseTimeInRangeCategory { VeryLow, Low, InRange, High, VeryHigh, Error }
