/*
 * Enumerates four plain constants, Idle, Down, Move and Up, with no data or behavior.
 */
package com.meldano.feature.cgm.presentation.screen.test

enum class MotionEvent {
    Idle,
    Down,
    Move,
    Up,
}
