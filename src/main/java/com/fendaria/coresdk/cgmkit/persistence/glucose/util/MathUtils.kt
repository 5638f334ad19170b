package com.fendaria.coresdk.cgmkit.persistence.glucose.util

import kotlin.math.abs

/**
 * Differences strictly below this count as equal: 1.0005 equals 1.0, while 1.002 does not.
 */
internal const val COMPARE_TOLERANCE = 0.001

/** Only a [Double] can be equal; any other value compares as not equal. */
internal fun Double.equalsWithTolerance(other: Any?, tolerance: Double = COMPARE_TOLERANCE): Boolean =
    other is Double && abs(this - other) < tolerance

/**
 * 2.9995 counts as at least 3.0 because the gap 0.0005 is under the tolerance.
 */
internal fun Double.greaterThanOrEqualToWithTolerance(that: Double, tolerance: Double = COMPARE_TOLERANCE): Boolean =
    equalsWithTolerance(that, tolerance) || this > that

internal fun Double.lessThanOrEqualToWithTolerance(that: Double, tolerance: Double = COMPARE_TOLERANCE): Boolean =
    equalsWithTolerance(that, tolerance) || this < that

internal operator fun Double.rangeTo(that: Double): ClosedRange<Double> = DoubleRangeWithTolerance(this, that)

// Missing from the first commit: the range rangeTo builds; its bounds include values within the tolerance.
internal class DoubleRangeWithTolerance(
    override val start: Double,
    override val endInclusive: Double
) : ClosedRange<Double> {
    override fun contains(value: Double): Boolean =
        value.greaterThanOrEqualToWithTolerance(start) && value.lessThanOrEqualToWithTolerance(endInclusive)
}
