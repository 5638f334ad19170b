/*
 * Converts routines between the UI state and the DTO.
 */
package com.meldano.feature.lifelog.presentation.model

import com.meldano.feature.lifelog.data.dto.RoutineDto
import kotlinx.collections.immutable.toImmutableList

/**
 * Keys are dropped, so only the weekdays and the times survive.
 */
fun RoutineState.toRoutineDto(): RoutineDto =
    RoutineDto(
        dayOfWeek = dayOfWeek.toList(),
        routineTimes = routineTimes.map { it.time }
    )

/**
 * Keys are rebuilt from the current time plus the index: a start of 1000 with three times gives
 * 1000, 1001 and 1002.
 */
fun RoutineDto.toRoutineState(): RoutineState {
    val startTime = System.currentTimeMillis()
    return RoutineState(
        dayOfWeek = dayOfWeek.toSet(),
        routineTimes = routineTimes.mapIndexed { index, time ->
            RoutineState.RoutineTime(
                key = startTime + index,
                time = time
            )
        }.toImmutableList()
    )
}
