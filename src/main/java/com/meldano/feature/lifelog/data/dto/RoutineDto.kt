/*
 * Pairs a list of weekdays with a list of times; both required in JSON.
 */
package com.meldano.feature.lifelog.data.dto

import com.squareup.moshi.JsonClass
import java.time.DayOfWeek
import java.time.LocalTime

@JsonClass(generateAdapter = true)
data class RoutineDto(
    val dayOfWeek: List<DayOfWeek>,
    val routineTimes: List<LocalTime>
)
