/*
 * Describes one day's step total with its date, week, weekday, label and unit.
 */
package com.meldano.global.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DailyWalkingStepCount(
    val date: String,
    val weekOfYear: Int,
    val dayOfWeek: String,
    val label: String,
    val stepCount: Long,
    val stepUnit: String
)
