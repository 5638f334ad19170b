/*
 * Holds a timer's millisecond start, target and paused times and its phase.
 */
package com.meldano.common_ui.util

data class TimerState(
    val startTimeMillis: Long,
    val targetTimeMillis: Long,
    val pausedTimeMillis: Long = 0,
    val type: TimerStateType = TimerStateType.Idle
)
