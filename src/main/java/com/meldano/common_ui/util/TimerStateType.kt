/*
 * Lists the phases a TimerState can report; TimerState defaults to Idle.
 */
package com.meldano.common_ui.util

enum class TimerStateType {
    Idle,
    Ready,
    Running,
    Paused,
    End
}
