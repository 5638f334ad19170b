/*
 * Holds the three inclusive same-day time windows that createRange builds for meal classification.
 */
package com.meldano.shared_feature.lifelog.data.model

import java.time.Instant
import kotlin.ranges.ClosedRange

data class MealGroupRange(
    val breakfastRange: ClosedRange<Instant>,
    val lunchRange: ClosedRange<Instant>,
    val dinnerRange: ClosedRange<Instant>,
)
