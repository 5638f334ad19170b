/*
 * Holds a routine's chosen weekdays and its list of times, marked stable for Compose.
 */
package com.meldano.feature.lifelog.presentation.model

import androidx.compose.runtime.Stable
import java.time.DayOfWeek
import java.time.LocalTime
import kotlinx.collections.immutable.ImmutableList

@Stable
data class RoutineState(
    val dayOfWeek: Set<DayOfWeek>,
    val routineTimes: ImmutableList<RoutineTime>
) {
    /**
     * The key keeps each time entry distinct, even when two entries share the same time.
     */
    @Stable
    data class RoutineTime(
        /** 입력된 시점의 밀리초를 기반으로 한 키값 */
        val key: Long,

        val time: LocalTime
    )
}
