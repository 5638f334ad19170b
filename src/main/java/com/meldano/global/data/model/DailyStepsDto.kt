/*
 * Holds today's step-count entry and a nested list of daily step-count entries.
 */
package com.meldano.global.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DailyStepsDto(
    val todayWalkingStepCount: DailyWalkingStepCount,
    val dailyWalkingStepCounts: List<List<DailyWalkingStepCount>>
)
